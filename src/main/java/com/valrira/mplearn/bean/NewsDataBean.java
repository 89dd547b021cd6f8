/*
 * One page of news items together with its page number. Both classes are Serializable, so a whole
 * page or a single item can be written out.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news.
 */
public class NewsDataBean implements Serializable {
    /**
     * current_page names the page these items came from, so the next page to ask for is
     * current_page + 1.
     */
    private int current_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String description;
        private String image;
        /**
         * link is kept as a plain string, read as given.
         */
        private String link;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTime() {
            return time;
        }
    }
}
