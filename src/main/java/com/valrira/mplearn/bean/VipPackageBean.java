/*
 * Holds one VIP package with a setter for every field, so it can be built field by field, and is
 * Serializable so it can be passed whole.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * A VIP package: months, title, original and current price.
 */
public class VipPackageBean implements Serializable {
    private int id;
    private int month;
    private String title;
    /**
     * orig and price are ints, so the saving is orig minus price, e.g. 30 minus 18 is 12.
     */
    private int orig;
    private int price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrig() {
        return orig;
    }

    public void setOrig(int orig) {
        this.orig = orig;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
