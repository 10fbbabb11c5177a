/*
 * Holds an int code, a message, a closeAd int and a string-to-string map behind plain getters and
 * setters that store values unchecked; the three constants name possible code values, but nothing
 * here compares code with them.
 */
package com.lanvofen.handset.housekeeper.entity;

import java.util.Map;

public class AdConfigModel {
    public static final int ERRORCODE = 0;
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;

    private int closeAd;
    private int code;
    private String msg;
    private Map<String, String> obj;

    public int getCloseAd() {
        return this.closeAd;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public Map<String, String> getObj() {
        return this.obj;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}
