/*
 * Drawable resource IDs for a dialog's background and for its single, left and right buttons, with
 * normal and pressed variants for each button.
 */
package com.wc.widget.dialog;

public final class R$drawable {
    public static final int dialog_button = 2131165332;
    public static final int dialog_button_normal = 2131165333;
    public static final int dialog_button_pressed = 2131165334;
    public static final int dialog_left_button = 2131165335;
    public static final int dialog_left_button_normal = 2131165336;
    public static final int dialog_left_button_pressed = 2131165337;
    public static final int dialog_right_button = 2131165338;
    public static final int dialog_right_button_normal = 2131165339;
    public static final int dialog_right_button_pressed = 2131165340;
    public static final int ios_dialog_bg = 2131165364;

    private R$drawable() {
    }
}
