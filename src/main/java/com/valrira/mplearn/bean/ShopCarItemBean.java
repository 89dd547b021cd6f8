/*
 * Holds one cart item read-only; type is an int flag telling a course from a package, and price is
 * a whole number with no fraction.
 */
package com.valrira.mplearn.bean;

/**
 * One item of the user's cart (getShopCarList): a course (type 0) or a package (type 1); price in
 * coins.
 */
public class ShopCarItemBean {
    private String id;
    private int type;
    private String title;
    private String img;
    private int price;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getPrice() {
        return price;
    }
}
