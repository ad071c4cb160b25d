package com.norvotia.mmm.entity;

import json.JsonKey;

public class CodeImgBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @JsonKey("code")
        private String codeX;

        public String getCodeX() {
            return codeX;
        }
    }
}
