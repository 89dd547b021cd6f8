/*
 * Declares DataEntity, one free course with id, title and an int claim flag.
 */
package com.valrira.mplearn.bean;

/**
 * Free (zero-price) courses offered on the home page; have_buy is 1 once the user claimed one.
 */
public class ZeroPriceCourseBean {

    public static class DataEntity {
        private String id;
        private String title;
        private int have_buy;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getHave_buy() {
            return have_buy;
        }

        /**
         * have_buy alone has a setter, so a course can be marked claimed in place, e.g.
         * setHave_buy(1).
         */
        public void setHave_buy(int have_buy) {
            this.have_buy = have_buy;
        }
    }
}
