/*
 * Models a category list reply. data.getcategorys holds rows of a nullable Integer id and a
 * display name.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class ClassifyBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GetcategorysBean> getcategorys;

        /**
         * The getter name repeats "get" because the field itself is called getcategorys.
         */
        public List<GetcategorysBean> getGetcategorys() {
            return getcategorys;
        }

        public static class GetcategorysBean {
            private Integer id;
            private String name;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
