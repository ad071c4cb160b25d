/*
 * Models a reply whose data holds brandslist. Each BrandslistBean row has a logo, a label and a
 * value, all strings without setters.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class HomeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nothing here initialises brandslist, so it is null unless the reply fills it, and
         * callers must check it before iterating.
         */
        private List<BrandslistBean> brandslist;

        public List<BrandslistBean> getBrandslist() {
            return brandslist;
        }

        public static class BrandslistBean {
            private String logo;
            private String label;
            private String value;

            public String getLogo() {
                return logo;
            }

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
