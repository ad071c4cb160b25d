/*
 * Stand-in for the slanted-textview library (not served): a corner tag that shows its text.
 */
package com.haozhang.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain TextView here, unlike the library's slanted corner band.
 */
public class SlantedTextView extends TextView {
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
