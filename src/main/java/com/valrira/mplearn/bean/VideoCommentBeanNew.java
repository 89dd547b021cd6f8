/*
 * Holds one page of comments in data and the overall count in page, so a list can compare
 * data.size() with page.getTotal(); 20 shown of 57 means more pages remain.
 */
package com.valrira.mplearn.bean;

import java.util.List;

/**
 * One page of an episode's comments, and how many there are in all.
 */
public class VideoCommentBeanNew {
    private List<DataBean> data;
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DataBean {
        private String id;
        private String nick;
        private String avatar;
        private String content;
        /**
         * dateline is a string, so any date formatting happens in the caller; like is an int
         * count.
         */
        private String dateline;
        private int like;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public int getLike() {
            return like;
        }
    }

    public static class PageBean {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
