/*
 * Holds a single string, the contact id, read through getWx.
 */
package com.valrira.mplearn.bean;

/**
 * The customer service contact (WeChat id), kept under the "wx_id" preference.
 */
public class ContactBean {
    private String wx;

    public String getWx() {
        return wx;
    }
}
