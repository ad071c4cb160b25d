/*
 * FIT_CENTER scales the image, keeping its aspect ratio, until it fits whole, then centres it.
 */
package com.norvotia.mmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The large avatar view: the image fitted whole inside the screen.
 */
public class ZoomImageView extends ImageView {
    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
