/*
 * adapt has an empty body, so calling it leaves the view unchanged.
 */
package util;

import android.view.View;

/**
 * Fits a row or header view to the screen. The layouts are sized in dp, which Android already
 * scales, so nothing further is needed.
 */
public class ViewHelper {
    public static void adapt(View view) {
    }
}
