/*
 * Holds the invite page's data: the invite code and share texts, the background image and colour,
 * and a nested list of the users who registered, each with a nick, an avatar and a phone.
 */
package com.valrira.mplearn.bean;

import java.util.List;

/**
 * The user's invite: code, link thumbnail, background image and colour, share texts, and the
 * users who registered with the code.
 */
public class AppShareBean {
    private String inviteid;
    private String link;
    private String img;
    /**
     * r, g and b are three separate ints, one per colour channel, and are read together as one
     * colour.
     */
    private int r;
    private int g;
    private int b;
    private String share_title;
    private String share_desc;
    /**
     * The list has no initializer, so it stays null when the answer leaves it out.
     */
    private List<UserInfoBean> list;

    public String getInviteid() {
        return inviteid;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public List<UserInfoBean> getList() {
        return list;
    }

    /**
     * One user who registered with the code, as shown in the invite list.
     */
    public static class UserInfoBean {
        private String nick;
        private String avatar;
        private String phone;

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }
    }
}
