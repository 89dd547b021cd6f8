/*
 * Holds the single int flag exist from the add-to-cart answer.
 */
package com.valrira.mplearn.bean;

/**
 * Data of postAddShopCar: exist is 1 when the item was already in the cart.
 */
public class ShopCarAddData {
    private int exist;

    public int getExist() {
        return exist;
    }
}
