/*
 * Holds no fields of its own; the nested CourseBean is what each entry of the user's course list
 * is read into.
 */
package com.valrira.mplearn.bean;

/**
 * The user's courses (getMyCourses answers a list of CourseBean).
 */
public class MyChapterBean {

    /** An owned course with the user's progress; expire_day is the days left (0: not shown). */
    public static class CourseBean {
        /**
         * cid, sid and mid are three string ids, kept as given.
         */
        private String cid;
        private String sid;
        private String mid;
        private String img;
        private String title;
        /**
         * videos, total_videos and total_questions are strings while the completed counts are
         * ints. Showing 3 of "10" videos therefore needs total_videos parsed first, and a total of
         * "0" must be guarded before dividing.
         */
        private String videos;
        private String total_videos;
        private String total_questions;
        private int complete_videos;
        private int complete_questions;
        /**
         * expire_day is an int count of days; an answer that omits it gives the same 0.
         */
        private int expire_day;

        public String getCid() {
            return cid;
        }

        public String getSid() {
            return sid;
        }

        public String getMid() {
            return mid;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getVideos() {
            return videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public String getTotal_questions() {
            return total_questions;
        }

        public int getComplete_videos() {
            return complete_videos;
        }

        public int getComplete_questions() {
            return complete_questions;
        }

        public int getExpire_day() {
            return expire_day;
        }
    }
}
