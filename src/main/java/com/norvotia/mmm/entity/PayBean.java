/*
 * Models a payment reply whose data carries only pay_url, a string returned as received.
 */
package com.norvotia.mmm.entity;

public class PayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pay_url;

        public String getPay_url() {
            return pay_url;
        }
    }
}
