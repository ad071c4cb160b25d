/*
 * Stand-in for Android-PickerView (not served): the confirmed choice, by index per wheel.
 */
package listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
