/*
 * Holds one package's detail page: its counts, its prices as strings, the two flags and a short
 * list of its courses by id, title and image.
 */
package com.valrira.mplearn.bean;

import java.util.List;

/**
 * Data of getPackageDetailInfo: the package, its courses, and whether it is in the user's cart
 * (in_cart 1) or bought (is_buy 1). Prices in coins.
 */
public class PackageDetailBean {
    private String id;
    private String title;
    private String img;
    private String desc;
    private String desc_img;
    /**
     * course_num, video_num and question_num are given directly by the answer, not counted from
     * courses.
     */
    private int course_num;
    private int video_num;
    private int question_num;
    /**
     * price and yprice are strings in coins; parse them before any arithmetic.
     */
    private String price;
    private String yprice;
    /**
     * in_cart and is_buy have no setter, unlike ChapterData.CourseBean's in_cart, so the shown
     * code cannot change them locally.
     */
    private int in_cart;
    private int is_buy;
    private List<CoursesBean> courses;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public int getCourse_num() {
        return course_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public String getPrice() {
        return price;
    }

    public String getYprice() {
        return yprice;
    }

    public int getIn_cart() {
        return in_cart;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public static class CoursesBean {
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
