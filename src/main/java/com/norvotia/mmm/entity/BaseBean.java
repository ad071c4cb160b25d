/*
 * Every reply bean extends this class, so code and msg sit at the top level beside each subclass's
 * own data field.
 */
package com.norvotia.mmm.entity;

/**
 * The reply envelope every bean shares: code 1 means success, msg is the text shown to the user.
 */
public class BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
