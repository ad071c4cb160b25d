/*
 * Builds a dialog of four full-width text rows, stacked as camera, album, save and cancel, and
 * lets callers attach one click listener to each row. No row dismisses the dialog by itself, so
 * each listener has to.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rkwl.luxuryhub.R;

/**
 * The avatar options at the bottom of the screen: take a photo, choose one from the album, save
 * the current image (only when there is one) or cancel.
 */
public class PhotoOptionsDialog extends Dialog {
    private final TextView camera;
    private final TextView album;
    private final TextView save;
    private final TextView cancel;

    public PhotoOptionsDialog(Activity activity, String imageUrl) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        camera = option(root, R.string.photo_camera);
        album = option(root, R.string.photo_album);
        save = option(root, R.string.photo_save);
        // TextUtils.isEmpty is true for null or "", so with no image URL the save row is GONE and
        // takes up no space.
        save.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
        cancel = option(root, R.string.address_cancel);
        setContentView(root);
        // Gravity on the window holds the dialog against the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView option(LinearLayout root, int text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the height of the rows changes with screen density.
        view.setPadding(0, 36, 0, 36);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * The confirm listener goes to the camera row, and the middle listener goes to the album row.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        camera.setOnClickListener(listener);
    }

    public void setMiddleListener(View.OnClickListener listener) {
        album.setOnClickListener(listener);
    }

    public void setSaveListener(View.OnClickListener listener) {
        save.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
