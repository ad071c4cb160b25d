/*
 * Stand-in for the uCrop library (not served): crops the source image to the aspect ratio around
 * its centre, scales it within the maximum size and writes it to the destination, in UCropActivity.
 * The result comes back under REQUEST_CROP.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_TITLE = "com.yalantis.ucrop.ToolbarTitle";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_X, x);
        extras.putFloat(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_X, width);
        extras.putInt(EXTRA_MAX_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setToolbarTitle(String title) {
            bundle.putString(EXTRA_TITLE, title);
        }

        /**
         * These colour setters ignore their argument here, unlike uCrop, which paints the crop
         * screen's toolbar and status bar with them.
         */
        public void setToolbarWidgetColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }
    }
}
