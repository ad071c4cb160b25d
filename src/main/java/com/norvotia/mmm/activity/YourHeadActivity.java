/*
 * Shows the user's avatar full-size and lets the user replace it. initView reads the serializable
 * "user" extra, resolves the avatar URL and loads it with Glide, postponing the shared-element
 * enter transition until the load succeeds or fails. A tap wired to onViewClicked checks storage
 * permission below Android 13, then opens PhotoHelper's photo dialog. Camera (5001) and gallery
 * (5002) results are sent to cropping, and the cropped file is decoded, shown, saved and uploaded.
 * UploadCallback posts the returned image ids as the avatar, then AvatarSaveCallback stores the
 * new URL on user and broadcasts a UserUpdateEvent.
 */
package com.norvotia.mmm.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.UploadBean;
import com.norvotia.mmm.entity.UserBean;
import com.norvotia.mmm.widget.ZoomImageView;
import com.rkwl.luxuryhub.R;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.IdentityHashMap;

import app.api.ApiClient;
import app.common.ApiConfig;
import app.common.AppUtils;
import app.common.PhotoHelper;
import event.UserUpdateEvent;
import org.greenrobot.eventbus.EventBus;


public class YourHeadActivity extends BaseActivity {


    @BindView(R.id.img_head)
    ZoomImageView imgHead;
    /**
     * The absolute URL now shown; after a successful save it is replaced by the uploaded image's
     * domain URL.
     */
    String avatarUrl;
    UserBean.DataBean user;
    //头像的传参
    IdentityHashMap<String, String> uploadParams = new IdentityHashMap<>();

    /**
     * 保存头像并上传
     *
     * @param bitmap
     */
    private void saveAndUploadAvatar(final Context context, Bitmap bitmap) {
        File file;
        try {
            // The bitmap is written to externalCacheDir/img/head.jpg, overwritten each time. Any
            // failure is only printed, and nothing is uploaded.
            String file_path = context.getExternalCacheDir() + "/img";
            String file_name = "head.jpg";
            file = PhotoHelper.saveBitmapToFile(bitmap, file_path, file_name);
            // The callback keeps the bitmap so it can be shown once the server confirms the save.
            ApiClient.getInstance().uploadImage(context, file, "avatar", new UploadCallback(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void back(View view) {
        // Finishing after the transition lets the shared element animate back into the previous
        // screen.
        supportFinishAfterTransition();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent it = getIntent();
        user = (UserBean.DataBean) it.getSerializableExtra("user");
        // The shop's /public paths are on its own host, as ImageLoadUtils loads them.
        avatarUrl = user.getAvatar().startsWith("/public") ? ApiConfig.Urls.customBaseUrl + user.getAvatar() : user.getAvatar();
        // The enter transition waits for Glide. Both listener methods restart it and return false,
        // so Glide still applies the image or placeholder. skipMemoryCache bypasses the in-memory
        // cache for this URL.
        supportPostponeEnterTransition();
        Glide.with(this).load(avatarUrl).apply(RequestOptions.placeholderOf(R.mipmap.img_avatar_user_default).dontAnimate()).skipMemoryCache(true).listener(
                new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                      Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }
                }
        ).into(imgHead);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_your_head;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are processed; anything else skips the switch.
        if (resultCode == RESULT_OK) {
            Bitmap bmp = null;
            switch (requestCode) {
                case 5001:
                    //相机
                    if (PhotoHelper.cameraUri != null) {
                        // The camera URI is held statically by PhotoHelper. Cropping reports back
                        // under request code 5003.
                        PhotoHelper.cropImage(this, PhotoHelper.cameraUri, 1, 400, 400, 5003);
                    }
                    return;
                case 5002:
                    //相册
                    if (data != null) {
                        Uri uri = data.getData();
                        PhotoHelper.cropImage(this, uri, 1, 400, 400, 5003);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // Decodes the cropped temporary.png from the cache directory, sampled toward
                    // 400x400, before uploading.
                    bmp = PhotoHelper.decodeSampledBitmap(getExternalCacheDir() + "/temporary.png", 400, 400);
                    if (bmp != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 70, baos);
                        saveAndUploadAvatar(this, bmp);
                    }
                    return;
                case 5003:
                    //裁剪成功
                    if (context == null) {
                        return;
                    }
                    // The same temporary.png is shown at once through Glide while the upload
                    // proceeds; a null decode skips the upload.
                    Bitmap mbitmap = PhotoHelper.decodeSampledBitmap(getExternalCacheDir() + "/temporary.png", 400, 400);
                    Glide.with(context).load(mbitmap).into(imgHead);
                    if(mbitmap!=null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        mbitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
                        saveAndUploadAvatar(this, mbitmap);
                        return;
                    }
                    return;
                default:
            }
            return;
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @OnClick()
    public void onViewClicked() {
        if (AppUtils.isFastClick()) {
            // Android 13 and later grant no storage permission, and the app's own files need none.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PhotoHelper.permissions, 99);
            } else {
                PhotoHelper.showPhotoOptionsDialog(this, avatarUrl);
            }
        }
    }

    /**
     * Holds the activity and the bitmap explicitly, so both stay reachable until both network
     * calls finish.
     */
    class UploadCallback implements ApiClient.ResultCallback<UploadBean> {

        final YourHeadActivity activity;
        final Bitmap bitmap;

        UploadCallback(YourHeadActivity activity, Bitmap bitmap) {
            this.activity = activity;
            this.bitmap = bitmap;
        }

        @Override
        public void onSuccess(UploadBean bean) {
            // Clearing first means only ids from this upload are sent.
            activity.uploadParams.clear();
            for (UploadBean.DataBean dataBean : bean.getData()) {
                // IdentityHashMap compares keys by reference, and each new String gets its own
                // entry. Two uploaded ids therefore give two separate "avatar[]" entries instead
                // of one overwritten entry.
                activity.uploadParams.put(new String("avatar[]"), dataBean.getId());
            }
            ApiClient.getInstance().setAvatar(activity.context, activity.uploadParams, new AvatarSaveCallback(this, bean));
        }

        class AvatarSaveCallback implements ApiClient.ResultCallback<BaseBean> {

            final UploadCallback uploadCallback;
            final UploadBean uploadBean;

            AvatarSaveCallback(UploadCallback uploadCallback, UploadBean uploadBean) {
                this.uploadCallback = uploadCallback;
                this.uploadBean = uploadBean;
            }

            @Override
            public void onSuccess(BaseBean bean) {

                // The first uploaded item's URL becomes the avatar. With empty data the old URL
                // stays, but the new bitmap is still shown and the event still posted.
                if (uploadBean.getData().size() > 0) {
                    uploadCallback.activity.avatarUrl = uploadBean.getData().get(0).getDomain_url();
                    uploadCallback.activity.user.setAvatar(uploadCallback.activity.avatarUrl);
                }
                // The locally decoded bitmap is shown rather than reloading from the new URL.
                uploadCallback.activity.imgHead.setImageBitmap(uploadCallback.bitmap);
                EventBus.getDefault().post(new UserUpdateEvent(true, uploadCallback.activity.user));
                ToastUtils.showShort(bean.getMsg());

            }
        }
    }
}
