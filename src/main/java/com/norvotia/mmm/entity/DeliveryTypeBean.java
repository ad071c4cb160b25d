/*
 * Models a reply whose data is a list of delivery options rather than a single object. Each
 * DataBean holds a shipping_id, a name and description, a prescription_start and prescription_end
 * pair and an icon, all read-only, plus a selected flag.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class DeliveryTypeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private Integer shipping_id;
        private String delivery_name;
        private String delivery_desc;
        private String prescription_start;
        private String prescription_end;
        private String icon;
        /**
         * selected defaults to false and changes only through setSelected. Nothing here clears the
         * other rows, so keeping a single choice means resetting them by hand.
         */
        private boolean selected;

        public Integer getShipping_id() {
            return shipping_id;
        }

        public String getDelivery_name() {
            return delivery_name;
        }

        public String getDelivery_desc() {
            return delivery_desc;
        }

        public String getPrescription_start() {
            return prescription_start;
        }

        public String getPrescription_end() {
            return prescription_end;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
