/*
 * Turns on JavaScript and DOM storage whenever the view is built, from code or from XML.
 */
package com.norvotia.mmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, with JavaScript and DOM storage on.
 */
public class MyWebview extends WebView {
    public MyWebview(Context context) {
        // Passes null attributes so both constructors apply the same settings.
        this(context, null);
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
