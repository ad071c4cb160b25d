/*
 * A ViewFlipper with a 3000 ms flip interval whose children are replaced all at once by setViews.
 */
package com.norvotia.mmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows one notice at a time and rolls to the next every few seconds.
 */
public class RollView extends ViewFlipper {
    public RollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setViews(List<View> views) {
        // The old views are removed first, so a repeated call never adds to the earlier notices.
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
    }
}
