/*
 * Declares HotsBean, one hot course whose id, title and picture are all read-only strings.
 */
package com.valrira.mplearn.bean;

/**
 * A subject's page data: its hot courses.
 */
public class SubjectData {

    public static class HotsBean {
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
