/*
 * Callbacks for image list items: one turns a selection into an int, the other reports an updated
 * item.
 */
package image.picker;

import model.Image;

public interface ItemSelectionCallback {
    int resolveSelection(int position, Image image);

    void onItemUpdated(int position, Image image);
}
