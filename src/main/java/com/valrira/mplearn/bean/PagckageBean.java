/*
 * Shared base for package lists. ChapterData.PagckageBean and CustomizedPackageBean extend it
 * without adding fields, so all three read the same keys.
 */
package com.valrira.mplearn.bean;

/**
 * A course package in a list (prices in coins).
 */
public class PagckageBean {
    private String id;
    private String title;
    private String img;
    /**
     * price and yprice are strings, while course_num is an int count.
     */
    private String price;
    private String yprice;
    private int course_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getYprice() {
        return yprice;
    }

    public int getCourse_num() {
        return course_num;
    }
}
