/*
 * Starts the camera, gallery and crop screens from an Activity and saves images into the shared
 * gallery. The camera output location and the crop output location are kept in the static fields
 * cameraUri and cropUri, so a caller reading them in onActivityResult sees whichever capture or
 * crop was started last. showPhotoOptionsDialog is the entry point that routes each button to
 * checkCameraPermission, pickImageFromGallery or downloadAndSaveImage. Camera results come back
 * with request code 5001 and gallery picks with 5002. downloadAndSaveImage fetches a file through
 * Glide and hands its stream to saveImageToGallery.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.rkwl.luxuryhub.R;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.core.content.ContextCompat;
import dialogs.PhotoOptionsDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

/**
 * 图片拍照、裁剪与保存
 */
public class PhotoHelper {
    /**
     * Written by startCamera/launchCamera and by cropImage just before each screen is started;
     * they are static and shared, so starting a second capture or crop replaces the earlier value.
     */
    public static Uri cameraUri, cropUri;

    //需要申请的权限
    public static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The single permission checked and requested before the camera is opened.
     */
    static String cameraPermission = Manifest.permission.CAMERA;


    /**
     * Decodes in two passes: the first reads only the bounds, the second decodes with a sample
     * size taken from the larger of the two overshoot ratios. The result is then stretched to
     * exactly dstWidth by dstHeight, whatever the source aspect ratio. Returns null when the file
     * cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int dstWidth, int dstHeight) {
        float widthScale = 0f;
        float heightScale = 0f;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(pathName, options);

        // Both ratios stay 0 when the source already fits, giving inSampleSize 0, which the
        // decoder treats as 1, so the image is decoded at full size.
        if (options.outWidth > dstWidth || options.outHeight > dstHeight) {
            widthScale = options.outWidth / (float) dstWidth;
            heightScale = options.outHeight / (float) dstHeight;
        }

        options.inJustDecodeBounds = false;
        // Example: a 4000x3000 file with a 1000x1000 target gives ratios 4 and 3, so the sample
        // size is 4 and the decoded bitmap is about 1000x750 before the final scale.
        options.inSampleSize = (int) Math.max(widthScale, heightScale);
        Bitmap decoded = BitmapFactory.decodeFile(pathName, options);
        // createScaledBitmap forces the exact target size, so a 1000x750 decode becomes 1000x1000
        // here.
        return decoded != null ? Bitmap.createScaledBitmap(decoded, dstWidth, dstHeight, true) : null;
    }


    /**
     * Same cache path as getTempImageUri, so both camera paths write to one image.png, which each
     * new capture overwrites.
     */
    public static File getTempImageFile(Activity activity) {
        File outputImage = new File(activity.getExternalCacheDir(), "image.png");
        Uri uri = Uri.fromFile(outputImage);
        return outputImage;
    }

    public static Uri getTempImageUri(Activity activity) {
        return Uri.fromFile(new File(activity.getExternalCacheDir(), "image.png"));
    }

    /**
     * Output goes to temporary.png in the external cache dir. The crop screen always uses a 1:1
     * ratio and a 400x400 result cap, and UCrop returns its result to the activity's
     * onActivityResult.
     */
    public static void cropImage(Activity activity, Uri srcUri, double aspectRatioX, int aspectRatioY, int maxX, int maxY) {
        //创建存放剪裁后图片的路径
        File outputImage = new File(activity.getExternalCacheDir(), "temporary.png");
        //创建跳转到剪裁页面的Intent
        Intent intent = new Intent("com.android.camera.action.CROP");
        //兼容Android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            FileProvider.getUriForFile(activity, "com.rkwl.luxuryhub.fileprovider", outputImage);
        }
        // Stored before the crop screen starts so the caller can find the cropped file once the
        // result arrives.
        cropUri = Uri.fromFile(outputImage);


        UCrop.Options options = new UCrop.Options();

        // Toolbar and status bar are tinted with the app's primary color, and the toolbar text and
        // icons are white.
        options.setToolbarTitle(activity.getString(R.string.Clicp));
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));


        UCrop.of(srcUri, cropUri)
                .withAspectRatio(1, 1)      //1 ： 1 裁剪图片宽高比
                .withMaxResultSize(400, 400)//裁剪后的图片尺寸大小
                .withOptions(options)
                .start(activity);
    }

    /**
     * 检查是否有拍照权限
     */
    public static void checkCameraPermission(Activity activity) {
        // When permission is already granted, the camera opens at once.
        if (ContextCompat.checkSelfPermission(activity, cameraPermission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                startCamera(activity);
            } else {
                // Requests with code 1 and returns without opening the camera; the answer arrives
                // in the activity's onRequestPermissionsResult, which must start the capture
                // itself.
                ActivityCompat.requestPermissions(activity, new String[]{cameraPermission}, 1);
            }
        } else {
            startCamera(activity);
        }
    }

    /**
     * 打开相册
     */
    public static void pickImageFromGallery(Activity activity) {
        // ACTION_PICK on the external images collection, limited to image MIME types, so the
        // result's data is the chosen image's content URI.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(openAlbumIntent, 5002);
    }

    /**
     * Every button runs its action first and then dismisses the dialog; cancel only dismisses. The
     * same imageUrl is used for the dialog and for the save action.
     */
    public static void showPhotoOptionsDialog(Activity activity, String imageUrl) {

        PhotoOptionsDialog dialog = new PhotoOptionsDialog(activity, imageUrl);
// 设置确认按钮的点击事件
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermission(activity);
                dialog.dismiss();
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromGallery(activity);
                dialog.dismiss();
            }
        });
        dialog.setSaveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAndSaveImage(activity, imageUrl);
                dialog.dismiss();
            }
        });

// 设置取消按钮的点击事件
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

// 显示对话框
        dialog.show();
    }

    /**
     * Creates the directory tree if needed and writes fileName inside it, truncating any existing
     * file of that name.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String filePath, String fileName) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(filePath, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        // Always written as JPEG at quality 80, whatever extension fileName has.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();

        return file;
    }

    /**
     * Glide's downloadOnly fetches the URL into a local File. On failure a toast is shown; on
     * success the file is streamed into the gallery.
     */
    public static void downloadAndSaveImage(Context context, String imageUrl) {
        Glide.with(context)
                .downloadOnly()
                .load(imageUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
                        // Returning false lets Glide continue its normal handling instead of
                        // treating the event as consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // The stream is opened on the downloaded file and saveImageToGallery
                            // reads it to the end.
                            saveImageToGallery(context, new FileInputStream(resource), "", "");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                })
                .submit();

    }

    public static void saveImageToGallery(Context context, InputStream is, String title, String description) {
        // The name is the current time in milliseconds, so two saves in the same millisecond share
        // a name.
        String fileName = System.currentTimeMillis() + ".jpg";
        ContentValues contentValues = new ContentValues();

        //设置文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        //兼容Android Q和以下版本
        //android Q中不再使用DATA字段，而用RELATIVE_PATH代替
        //RELATIVE_PATH是相对路径不是绝对路径，照片存储的地方为：内部存储/DCIM
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        // From Android Q onward the location is given as a path relative to the volume root
        // (DCIM); on older versions it is the absolute DATA path under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //保存图片的路径
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            contentValues.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + fileName);
        }

        BufferedInputStream bis = new BufferedInputStream(is);
        // Nothing is written and no toast appears when the insert returns null.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (uri != null) {
            try {
                OutputStream os = context.getContentResolver().openOutputStream(uri);
                if (os != null) {
                    BufferedOutputStream bos = new BufferedOutputStream(os);

                    byte[] buffer = new byte[1024];
                    int len = bis.read(buffer);
                    // read returns -1 at the end of the stream, which ends the loop; each chunk is
                    // at most 1024 bytes.
                    while (len >= 0) {
                        bos.write(buffer, 0, len);
                        bos.flush();
                        len = bis.read(buffer);
                    }

                    bos.close();
                    bis.close();
                    // Shown only after the whole stream has been copied and both streams closed.
                    ToastUtils.showShort(context.getString(R.string.bottom_save_success));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    private static void startCamera(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上
            launchCamera(activity, true);
        } else {
            //7.0以下
            cameraUri = getTempImageUri(activity);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // 5001 identifies the camera result in onActivityResult; the photo itself is written
            // to cameraUri, not returned in the intent.
            activity.startActivityForResult(cameraIntent, 5001);
        }
    }

    /**
     * With fileProvider true it wraps the cache image.png in a content URI and starts the camera;
     * with false it only shows an error toast.
     */
    private static void launchCamera(Activity activity, boolean fileProvider) {
        if (fileProvider) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File tempFile = getTempImageFile(activity);
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // The receiving camera app needs a grant on the content URI to access the output
            // location.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraUri = FileProvider.getUriForFile(activity, "com.rkwl.luxuryhub.fileprovider", tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

            activity.startActivityForResult(cameraIntent, 5001);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.photo_error), Toast.LENGTH_SHORT).show();
        }
    }

}
