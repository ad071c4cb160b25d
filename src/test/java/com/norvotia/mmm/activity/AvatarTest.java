/*
 * Drives an avatar change from start to finish against the test server: a gallery pick from the
 * option dialog, a real UCrop pass, the upload, and the user update that follows. The test listens
 * on EventBus for the UserUpdateEvent that the upload produces. It then checks that the avatar
 * path stored on the server matches the user in that event, and that reopening the screen draws
 * the uploaded blue picture.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.norvotia.mmm.entity.UserBean;
import com.norvotia.mmm.widget.ZoomImageView;
import com.rkwl.luxuryhub.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.AppTestCase;
import app.common.JsonUtils;
import event.UserUpdateEvent;

/**
 * Native graphics mode makes Bitmap keep real pixels, so the PNG written below holds blue data and
 * the final pixel read sees the uploaded colour.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends AppTestCase {
    /**
     * Set by the EventBus callback. It stays null until the upload finishes, which is what waitFor
     * polls for.
     */
    private UserUpdateEvent updated;

    @Subscribe
    public void onUserUpdated(UserUpdateEvent event) {
        updated = event;
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndSetAsTheAvatar() throws Exception {
        String email = loginNewUser();
        UserBean.DataBean user = JsonUtils.fromJson(server.shop.userByEmail(email).toString(), UserBean.DataBean.class);
        YourHeadActivity screen = open(YourHeadActivity.class, new Intent().putExtra("user", user));
        // Registered only after the screen is open, so events raised while it loads are not
        // caught. It is unregistered as soon as the update arrives.
        EventBus.getDefault().register(this);

        click(screen, R.id.img_much);
        Dialog options = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
        // The second row of the option dialog starts the gallery pick, as the content URI asserted
        // below shows.
        rows.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        File photo = new File(screen.getCacheDir(), "photo.png");
        // A 600 by 300 solid blue image gives the cropper something real to decode and gives the
        // last check a colour to look for.
        Bitmap picture = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The assertion shows that setup alone leaves the cropper with RESULT_OK. Its result
        // intent is then handed back to the avatar screen as the crop result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        shadowOf(screen).receiveResult(crop.intent, android.app.Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        waitFor(() -> updated != null);
        EventBus.getDefault().unregister(this);
        String avatar = server.shop.userByEmail(email).get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith("/public/uploads/avatar-"));
        assertEquals(avatar, updated.getUser().getAvatar());

        // The avatar screen shows the shop's avatar.
        ZoomImageView head = open(YourHeadActivity.class, new Intent().putExtra("user", updated.getUser())).findViewById(R.id.img_head);
        // A blue channel above 250 at pixel (1,1) means the view draws the uploaded blue picture.
        waitFor(() -> head.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && Color.blue(((android.graphics.drawable.BitmapDrawable) head.getDrawable()).getBitmap().getPixel(1, 1)) > 250);
    }
}
