/*
 * Models the registration reply. Like LoginBean, its data carries only a token string.
 */
package com.norvotia.mmm.entity;

public class RegisterBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
