/*
 * Holds the cart's item count as one int, read by getCount.
 */
package com.valrira.mplearn.bean;

/**
 * Data of getNumShopCar: how many items the user's cart holds.
 */
public class ShopCarCountData {
    private int count;

    public int getCount() {
        return count;
    }
}
