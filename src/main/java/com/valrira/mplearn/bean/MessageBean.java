/*
 * Feeds the top rows of the message centre: news_title and news_time make one row and
 * order_message the other. The setters let the list, and each message's status and checked flag,
 * change locally.
 */
package com.valrira.mplearn.bean;

import java.util.List;

/**
 * The message centre's summary: the latest news (row 0) and the order messages (row 1).
 */
public class MessageBean {
    private String news_title;
    private String news_time;
    private List<OrderMessageBean> order_message;

    public String getNews_title() {
        return news_title;
    }

    public String getNews_time() {
        return news_time;
    }

    public List<OrderMessageBean> getOrder_message() {
        return order_message;
    }

    /**
     * Lets the order messages be replaced as a whole, for example after some are removed.
     */
    public void setOrder_message(List<OrderMessageBean> order_message) {
        this.order_message = order_message;
    }

    /** One order message; status "0" is unread, "1" read. order_type is the order list's tab. */
    public static class OrderMessageBean {
        private String id;
        private String content;
        private String time;
        private String status;
        private int order_type;
        /**
         * checked starts false and changes only through setChecked, marking a row as selected in
         * the list.
         */
        private boolean checked;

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

        /**
         * Lets a message be set to "1" locally, so its row shows as read without a new fetch.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public int getOrder_type() {
            return order_type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
