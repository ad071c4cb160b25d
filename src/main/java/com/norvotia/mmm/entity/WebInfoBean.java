/*
 * Response whose data carries three shop settings as strings: a whatsapp value, a pay_url and the
 * currency_symbol, each readable through a getter.
 */
package com.norvotia.mmm.entity;

public class WebInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String whatsapp;
        private String pay_url;
        private String currency_symbol;

        public String getWhatsapp() {
            return whatsapp;
        }

        public String getPay_url() {
            return pay_url;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }
    }
}
