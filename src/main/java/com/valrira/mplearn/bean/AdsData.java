/*
 * Declares no fields of its own, only the nested DataBean that one ad entry is read into. A call
 * that answers a list is therefore typed as a list of AdsData.DataBean.
 */
package com.valrira.mplearn.bean;

/**
 * The ads list; getAdsData answers a list of DataBean.
 */
public class AdsData {
    /**
     * One ad with its texts, image and link, all strings. There are no setters, so an entry keeps
     * the values it was read with.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String img;
        private String linkurl;
        /** "yyyy-MM-dd HH:mm:ss"; the list shows its first 16 characters. */
        private String end_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
