/*
 * Callback for a tap on a folder list item, given its position and the Folder.
 */
package image.picker;

import model.Folder;

public interface ItemClickListener {
    void onItemClick(int position, Folder folder);
}
