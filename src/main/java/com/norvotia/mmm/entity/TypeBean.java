/*
 * The text is fixed at construction, while the selection starts false and changes only through
 * setSelected.
 */
package com.norvotia.mmm.entity;

/**
 * A filter chip of the ratings page: its text and whether it is chosen.
 */
public class TypeBean {
    private String content;
    private boolean selected;

    /**
     * There is no null check, so a null content is kept as is.
     */
    public TypeBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
