/*
 * Holds one reminder whose status and checked flag can be changed in place after decoding, while
 * id, content and time stay read-only.
 */
package com.valrira.mplearn.bean;

/**
 * One reminder of the message centre; status "0" is unread, "1" read.
 */
public class SuperRemindBean {
    private String id;
    private String content;
    private String time;
    private String status;
    /**
     * checked has a setter and starts false, so a new reminder is unselected; it is a Boolean
     * object, so setChecked(null) makes getChecked() return null.
     */
    private Boolean checked = false;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
