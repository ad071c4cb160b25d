package image.picker;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable so an implementation can be put into an Intent or Bundle; every field it holds must
 * be serializable as well.
 */
public interface ImagePickerCallback extends Serializable {

    /**
     * 照片单独被选取时回调
     *
     * @param path 照片路径
     */

    void onSingleImageSelected(String path);

    /**
     * 当照片被选取时回调
     *
     * @param path 照片路径
     */
    void onImageSelected(String path);

    /**
     * 当照片被取消选取时回调
     *
     * @param path 照片路径
     */
    void onImageUnselected(String path);

    /**
     * 预览发生变化时回调
     */
    void onPreviewChanged(int selectedImagePosition, int drivePosition, boolean limitedEnabledValue);

    /**
     * 拍摄结束时回调
     *
     * @param path 拍摄得到的文件
     */
    void onCameraShot(File path);
}
