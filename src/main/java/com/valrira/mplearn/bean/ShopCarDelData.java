package com.valrira.mplearn.bean;

/**
 * Data of postDelShopCar (nothing but the outcome).
 */
public class ShopCarDelData {
}
