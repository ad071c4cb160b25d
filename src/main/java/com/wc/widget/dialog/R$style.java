/*
 * Style resource ID named IosDialog.
 */
package com.wc.widget.dialog;

public final class R$style {
    public static final int IosDialog = 2131755211;

    private R$style() {
    }
}
