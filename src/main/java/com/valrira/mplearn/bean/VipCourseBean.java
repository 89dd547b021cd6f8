/*
 * Holds one course id and its cover picture address, both read-only strings.
 */
package com.valrira.mplearn.bean;

/**
 * A course VIP opens, shown by its cover on the VIP tab.
 */
public class VipCourseBean {
    private String id;
    private String pic_url;

    public String getId() {
        return id;
    }

    public String getPic_url() {
        return pic_url;
    }
}
