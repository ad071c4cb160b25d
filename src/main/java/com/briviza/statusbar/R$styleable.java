/*
 * Re-exports the app's StatusBarHeightView attribute array and its use_type index under this
 * package, for code here to use.
 */
package com.briviza.statusbar;

/**
 * The attributes of StatusBarHeightView, from the app's resources.
 */
public final class R$styleable {
    public static final int[] StatusBarHeightView = com.rkwl.luxuryhub.R.styleable.StatusBarHeightView;
    public static final int StatusBarHeightView_use_type = com.rkwl.luxuryhub.R.styleable.StatusBarHeightView_use_type;

    private R$styleable() {
    }
}
