/*
 * Carries one string back in data. Gson's SerializedName reads the JSON key code inside data into
 * the codeX field.
 */
package com.norvotia.mmm.entity;

import com.google.gson.annotations.SerializedName;

public class CodeImgBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("code")
        private String codeX;

        public String getCodeX() {
            return codeX;
        }
    }
}
