/*
 * An immutable value set fully by one constructor. Every field is read through a getter, and none
 * can change afterwards.
 */
package com.norvotia.mmm.entity;

/**
 * One cell of the bottom tab bar: its texts, the colours and icons for the selected and the
 * unselected state.
 */
public class CustomiszeTabBean {
    private String title;
    private String note;
    private String subtitle;
    /**
     * The four int fields are not checked. Swapping the two colours or the two icon ids still
     * compiles, and the mistake shows only at runtime.
     */
    private int selectedColor;
    private int unselectedColor;
    private int selectedIconRes;
    private int iconRes;

    /**
     * Arguments follow the field order: title, note and subtitle, then the selected colour before
     * the unselected one, and selectedIconRes before iconRes.
     */
    public CustomiszeTabBean(String title, String note, String subtitle, int selectedColor, int unselectedColor,
                             int selectedIconRes, int iconRes) {
        this.title = title;
        this.note = note;
        this.subtitle = subtitle;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.selectedIconRes = selectedIconRes;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
