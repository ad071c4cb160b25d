/*
 * Stand-in for the DialogUtil library's loading dialog (not served): a plain dialog with a spinner
 * and a message on the newest activity. It may be called from any thread; the work is posted to
 * the main thread.
 */
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StyledDialog {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Dialog loading;

    /**
     * Empty here, unlike DialogUtil, whose init keeps the context for later dialogs; this stub
     * takes the newest live activity from ActivityStackManager instead.
     */
    public static void init(Context context) {
    }

    public static LoadingBuilder buildLoading(String message) {
        return new LoadingBuilder(message);
    }

    public static void dismissLoading() {
        MAIN.post(() -> {
            if (loading != null) {
                if (loading.isShowing() && !loading.getOwnerActivity().isDestroyed()) {
                    loading.dismiss();
                }
                loading = null;
            }
        });
    }

    public static class LoadingBuilder {
        private final String message;

        LoadingBuilder(String message) {
            this.message = message;
        }

        public void show() {
            MAIN.post(() -> {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity == null) {
                    return;
                }
                if (loading != null && loading.isShowing() && loading.getOwnerActivity() == activity) {
                    return;
                }
                LinearLayout layout = new LinearLayout(activity);
                layout.setPadding(40, 40, 40, 40);
                layout.addView(new ProgressBar(activity));
                TextView text = new TextView(activity);
                text.setText(message);
                text.setPadding(30, 0, 0, 0);
                layout.addView(text);
                loading = new Dialog(activity);
                loading.setOwnerActivity(activity);
                loading.setContentView(layout);
                loading.show();
            });
        }
    }
}
