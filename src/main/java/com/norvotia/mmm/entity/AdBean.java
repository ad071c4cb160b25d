/*
 * Wraps one advertisement in the shared reply envelope. The data object carries an image, a link,
 * an ad_type and ids, all as read-only strings.
 */
package com.norvotia.mmm.entity;

public class AdBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String link;
        private String ad_type;
        private String ids;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getIds() {
            return ids;
        }
    }
}
