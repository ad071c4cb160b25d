/*
 * Pluggable image display strategy; being Serializable lets an implementation travel in an Intent
 * or Bundle extra.
 */
package image.picker;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    /**
     * 在 ImageView 中显示图片
     */
    void displayImage(Context context, String path, ImageView imageView);
}
