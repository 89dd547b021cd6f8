/*
 * Holds one coupon course with a getter and setter per field and implements Serializable so it can
 * be passed whole; UseCouponPackageBean extends it unchanged.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * A course a coupon applies to.
 */
public class UseCouponCourseBean implements Serializable {
    private String id;
    private String title;
    private String img;
    /**
     * price is a string here, unlike the int prices of cart items, so sums need parsing first.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
