/*
 * Stand-in for the image selector library (not served): opens ImageSelectorActivity, which returns
 * the chosen pictures' paths under "result".
 */
package selector;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISListConfig;

import image.picker.ImageLoader;

public class ImageSelector {
    private static final ImageSelector INSTANCE = new ImageSelector();
    private ImageLoader imageLoader;

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    ImageLoader imageLoader() {
        return imageLoader;
    }

    public void openImageList(Activity activity, ISListConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                .putExtra("config", config), requestCode);
    }
}
