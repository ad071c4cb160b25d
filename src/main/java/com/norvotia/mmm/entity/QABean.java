/*
 * Models a reply whose data is a list of question and answer rows, each a read-only title and
 * content pair.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class QABean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
