/*
 * count is the total number of feedback items, while suggest holds only the current page, so count
 * can be larger than suggest's size. If a page held 10 items, a count of 23 would need three
 * pages.
 */
package com.valrira.mplearn.bean;

import java.util.List;

/**
 * The user's feedback: the total count and one page of it, each with its reply.
 */
public class FeedbackBean {
    private int count;
    private List<SuggestBean> suggest;

    public int getCount() {
        return count;
    }

    public List<SuggestBean> getSuggest() {
        return suggest;
    }

    public static class SuggestBean {
        private String id;
        private String content;
        private List<String> images;
        private String time;
        /**
         * reply has no initializer, so it is null when the answer carries no reply.
         */
        private String reply;
        private String reply_time;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getTime() {
            return time;
        }

        public String getReply() {
            return reply;
        }
    }
}
