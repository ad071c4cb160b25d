/*
 * A LinearLayout with only the XML constructor, so layouts can inflate it but code cannot build it
 * from a Context alone.
 */
package com.norvotia.mmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A section container of the goods and checkout pages.
 */
public class AutoConstraintLayout extends LinearLayout {
    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
