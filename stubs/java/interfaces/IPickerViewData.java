/*
 * Stand-in for Android-PickerView (not served): an item that gives its own label.
 */
package interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
