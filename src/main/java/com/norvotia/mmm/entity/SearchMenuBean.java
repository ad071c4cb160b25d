/*
 * Models the search filter menu. data holds four lists (categories, colors, materials and
 * sort_by), and all share one MenuItemBean row type of an id and a name.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class SearchMenuBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MenuItemBean> categories;
        private List<MenuItemBean> colors;
        private List<MenuItemBean> materials;
        private List<MenuItemBean> sort_by;

        public List<MenuItemBean> getCategories() {
            return categories;
        }

        public List<MenuItemBean> getColors() {
            return colors;
        }

        public List<MenuItemBean> getMaterials() {
            return materials;
        }

        public List<MenuItemBean> getSort_by() {
            return sort_by;
        }

        public static class MenuItemBean {
            /**
             * id is a String here, unlike the Integer ids of other rows, so it must be compared as
             * text.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
