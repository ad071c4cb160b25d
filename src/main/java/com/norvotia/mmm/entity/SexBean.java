/*
 * Models a reply whose data is a list of choices, each an Integer id paired with a display label.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class SexBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private Integer id;
        private String label;

        public Integer getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
