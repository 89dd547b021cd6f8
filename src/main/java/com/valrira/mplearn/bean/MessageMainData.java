/*
 * Combines the MessageBean summary with a list of reminders, so one object feeds the message list.
 * messageDataBean stays null until it is set.
 */
package com.valrira.mplearn.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the message centre's list shows: the summary rows and the reminders after them.
 */
public class MessageMainData {
    private MessageBean messageDataBean;
    /**
     * Starts as an empty ArrayList, so reminders can be added or counted before any are set.
     * setSuperRemindBean replaces it with whatever is passed, including null.
     */
    private List<SuperRemindBean> superRemindBean = new ArrayList<>();

    public MessageBean getMessageDataBean() {
        return messageDataBean;
    }

    public void setMessageDataBean(MessageBean messageDataBean) {
        this.messageDataBean = messageDataBean;
    }

    public List<SuperRemindBean> getSuperRemindBean() {
        return superRemindBean;
    }

    public void setSuperRemindBean(List<SuperRemindBean> superRemindBean) {
        this.superRemindBean = superRemindBean;
    }
}
