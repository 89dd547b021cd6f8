/*
 * Holds the user's profile, unread count and task summary. It is Serializable, TaskBean included,
 * so the whole object can be written out in one piece.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * The logged-in user, kept under the "USER_DATA" preference.
 */
public class PersonalBean implements Serializable {
    private String uid;
    private String nick;
    private String avatar;
    private String phone;
    /**
     * unread is an int count, 0 when the answer leaves it out.
     */
    private int unread;
    private TaskBean task;

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getUnread() {
        return unread;
    }

    public TaskBean getTask() {
        return task;
    }

    /**
     * count and credits are strings, so they are shown as given and must be parsed for any
     * arithmetic.
     */
    public static class TaskBean implements Serializable {
        private String count;
        private String credits;

        public String getCount() {
            return count;
        }

        public String getCredits() {
            return credits;
        }
    }
}
