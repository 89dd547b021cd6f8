/*
 * Holds the user's watching totals as ints and a list of ranked users; its nested RankBean is a
 * different class from the top-level RankBean, so imports must pick the right one.
 */
package com.valrira.mplearn.bean;

import java.util.List;

/**
 * Data of getVideoRank: the user's watching totals and the credit ranking of all users.
 */
public class VideoRankBean {
    private int videos;
    private int complete_videos;
    private int minutes;
    private int my_rank;
    private List<RankBean> list;

    public int getVideos() {
        return videos;
    }

    public int getComplete_videos() {
        return complete_videos;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getMy_rank() {
        return my_rank;
    }

    public List<RankBean> getList() {
        return list;
    }

    public static class RankBean {
        private String user_id;
        private String nick;
        private String avatar;
        /**
         * credits is a string here but an int in the top-level RankBean, so sorting by it needs
         * parsing, since as text "9" sorts after "10".
         */
        private String credits;

        public String getUser_id() {
            return user_id;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCredits() {
            return credits;
        }
    }
}
