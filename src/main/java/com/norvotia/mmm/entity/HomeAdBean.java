/*
 * Models a reply listing advertisements in data.ad_list. Each AdListBean carries an ad_type, a
 * link and an image as read-only strings; unlike AdBean's data, these rows have no ids field.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class HomeAdBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdListBean> ad_list;

        public List<AdListBean> getAd_list() {
            return ad_list;
        }

        public static class AdListBean {
            private String ad_type;
            private String link;
            private String image;

            public String getAd_type() {
                return ad_type;
            }

            public String getLink() {
                return link;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
