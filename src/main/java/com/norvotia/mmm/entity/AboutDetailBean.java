/*
 * Holds a page title and body text. Only the content has a setter, so the title stays as received.
 */
package com.norvotia.mmm.entity;

public class AboutDetailBean {
    private String page_title;
    private String content;

    public String getPage_title() {
        return page_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
