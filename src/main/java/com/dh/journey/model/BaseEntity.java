package com.dh.journey.model;

/**
 * Common envelope of every response: code and msg. The subclasses add data.
 */
public class BaseEntity {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
