/*
 * Response whose data is a list of entries, each carrying an id and a domain_url string, read
 * through getters only.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class UploadBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String domain_url;

        public String getId() {
            return id;
        }

        public String getDomain_url() {
            return domain_url;
        }
    }
}
