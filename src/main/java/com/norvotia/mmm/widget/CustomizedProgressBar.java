/*
 * Wraps a platform ProgressBar in the horizontal style and exposes its max and progress as counts.
 */
package com.norvotia.mmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar showing a count out of a maximum, such as reviews with a given score.
 */
public class CustomizedProgressBar extends ProgressBar {
    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setMaxCount(int maxCount) {
        setMax(maxCount);
    }

    /**
     * ProgressBar clamps progress to the max, so set the max first. Max 10 with count 4 fills 40%,
     * but a count of 150 set while the max is still the default 100 is stored as 100.
     */
    public void setCurrentCount(int currentCount) {
        setProgress(currentCount);
    }
}
