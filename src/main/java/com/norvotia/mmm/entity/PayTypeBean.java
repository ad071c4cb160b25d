/*
 * Models a reply listing payment methods. Each PaylistBean describes one method and may carry
 * children, the ChildrenBean accounts under it. Both levels also have a selected flag with a
 * setter, and PaylistBean adds selected_child, so the screen's choice is kept inside the rows
 * themselves.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class PayTypeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PaylistBean> paylist;

        public List<PaylistBean> getPaylist() {
            return paylist;
        }

        public static class PaylistBean {
            private Integer id;
            private String pay_name;
            private String pay_icon;
            private String pay_identification;
            private String rate;
            private String remarks;
            private List<ChildrenBean> children;
            /**
             * selected and selected_child default to false and 0, so every row starts unselected,
             * pointing at the first child, until a setter changes it.
             */
            private boolean selected;
            /**
             * selected_child is a plain int with no bounds check. Before it is used as an index,
             * it must lie between 0 and children.size() minus 1, and children may be null or
             * empty.
             */
            private int selected_child;

            public Integer getId() {
                return id;
            }

            public String getPay_name() {
                return pay_name;
            }

            public String getPay_icon() {
                return pay_icon;
            }

            public String getPay_identification() {
                return pay_identification;
            }

            public String getRate() {
                return rate;
            }

            public String getRemarks() {
                return remarks;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getSelected_child() {
                return selected_child;
            }

            public void setSelected_child(int selected_child) {
                this.selected_child = selected_child;
            }

            public static class ChildrenBean {
                private Integer wid;
                private String account;
                private String image;
                /**
                 * Each child's own selected flag is independent of selected_child. Nothing here
                 * keeps the two in step, so code that changes one must update the other.
                 */
                private boolean selected;

                public Integer getWid() {
                    return wid;
                }

                public String getAccount() {
                    return account;
                }

                public String getImage() {
                    return image;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
