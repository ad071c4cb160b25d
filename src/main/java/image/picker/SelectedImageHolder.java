/*
 * Keeps selected images as strings in one static, mutable list shared across the process, with no
 * synchronization.
 */
package image.picker;

import java.util.ArrayList;

public class SelectedImageHolder {
    public static ArrayList<String> selectedImages = new ArrayList<String>();
}
