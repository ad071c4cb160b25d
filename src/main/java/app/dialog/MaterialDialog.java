/*
 * Builds a plain dialog in code. DialogBuilder collects a title, a message, colours, cancelability
 * and up to two buttons. build then stacks them in a vertical LinearLayout, with the buttons
 * right-aligned and the negative one before the positive one. Each button's listener gets the
 * dialog and the clicked view. Clicking never dismisses the dialog by itself, so a listener must
 * call dismiss when the dialog should close.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirmation dialog: a title, a message and a negative and a positive button, each with its
 * own listener.
 */
public class MaterialDialog extends Dialog {

    /**
     * Receives the dialog as well as the view, so a listener can dismiss or inspect the dialog
     * that was clicked.
     */
    public interface DialogButtonListener {
        void onClick(MaterialDialog dialog, View v);
    }

    /**
     * Private, so dialogs are made only through DialogBuilder.build.
     */
    private MaterialDialog(Context context) {
        super(context);
    }

    public static class DialogBuilder {
        private final Context context;
        private String title;
        private String content;
        /**
         * By default the dialog is cancelable, and the colours are ARGB ints that apply until the
         * matching setter replaces them.
         */
        private boolean cancelable = true;
        private int titleColor = 0xFF434343;
        private int contentColor = 0xFF434343;
        private int positiveColor = 0xFF333333;
        private int negativeColor = 0xFF333333;
        private String positiveText;
        private String negativeText;
        private DialogButtonListener positiveListener;
        private DialogButtonListener negativeListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder title(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder content(String content) {
            this.content = content;
            return this;
        }

        public DialogBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public DialogBuilder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public DialogBuilder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public DialogBuilder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public DialogBuilder positiveButton(String text, DialogButtonListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder negativeButton(String text, DialogButtonListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public MaterialDialog build() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setCancelable(cancelable);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // setPadding takes raw pixels, not dp, so the spacing looks different at different
            // screen densities.
            root.setPadding(48, 40, 48, 24);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            // With one argument, setTextSize takes sp, so the title follows the user's font-size
            // setting.
            titleView.setTextSize(18);
            titleView.setTypeface(null, Typeface.BOLD);
            root.addView(titleView);
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextColor(contentColor);
            contentView.setPadding(0, 24, 0, 24);
            root.addView(contentView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // Both buttons are always added; a button whose text was never set stays hidden with
            // View.GONE and takes no space.
            buttons.addView(button(dialog, negativeText, negativeColor, negativeListener));
            buttons.addView(button(dialog, positiveText, positiveColor, positiveListener));
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private TextView button(MaterialDialog dialog, String text, int color, DialogButtonListener listener) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setPadding(32, 16, 32, 16);
            // Only a null text hides the button; an empty string still shows an empty, clickable
            // button.
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            // The lambda captures the dialog that build will return, so the listener acts on that
            // same dialog.
            button.setOnClickListener(v -> listener.onClick(dialog, v));
            return button;
        }
    }
}
