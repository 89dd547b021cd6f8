/*
 * Holds the seven values a WeChat payment request needs, all read-only strings, and is
 * Serializable so it can be passed whole.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * WeChat prepay fields for PayReq.
 */
public class WxPayInfoBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packagevalue;
    private String noncestr;
    /**
     * timestamp stays a string like the rest, so no field needs number conversion before use.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
