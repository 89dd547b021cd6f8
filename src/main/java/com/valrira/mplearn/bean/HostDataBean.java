/*
 * Holds the four lists of the home page, each with its own nested bean and no setters, so each
 * list stays as read. No list has an initializer, so a list the answer omits is null rather than
 * empty.
 */
package com.valrira.mplearn.bean;

import java.util.List;

/**
 * The home page: subjects, banner ads, free trial videos and specials (temais).
 */
public class HostDataBean {
    private List<SubjectBean> subject;
    private List<AdsBean> ads;
    /**
     * Free trial videos, shown in a row apart from the specials.
     */
    private List<FreesBean> frees;
    private List<TemaisBean> temais;

    public List<SubjectBean> getSubject() {
        return subject;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<FreesBean> getFrees() {
        return frees;
    }

    public List<TemaisBean> getTemais() {
        return temais;
    }

    /**
     * A subject, given by a string id and a display name.
     */
    public static class SubjectBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A banner ad: type "webpage" (linkurl), "package" or "chapter" (id); resId -1 = image from img. */
    public static class AdsBean {
        /**
         * Code handling a tap must check type first, because linkurl and id each mean something
         * for only some types.
         */
        private String type;
        private String linkurl;
        private String title;
        private String id;
        private String img;
        /**
         * The initializer gives -1 whenever the object is built through its implicit no-argument
         * constructor. There is no setter, so only that initializer or a value in the answer sets
         * it.
         */
        private int resId = -1;

        public String getType() {
            return type;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getResId() {
            return resId;
        }
    }

    /** A free trial video. */
    public static class FreesBean {
        /**
         * pl_id is kept alongside id; both are strings, read as given.
         */
        private String pl_id;
        private String id;
        private String title;
        private String img;

        public String getPl_id() {
            return pl_id;
        }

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

    /** A special-price course. */
    public static class TemaisBean {
        private String id;
        private String pic_url;
        private String title;
        /**
         * price and yprice are strings; parse them before comparing or showing a difference.
         */
        private String price;
        private String yprice;

        public String getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }
    }
}
