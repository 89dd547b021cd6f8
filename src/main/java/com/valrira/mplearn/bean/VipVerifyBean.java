/*
 * Holds two booleans and a day count; the getter isIs_vip keeps the field name is_vip inside it.
 */
package com.valrira.mplearn.bean;

/**
 * The user's VIP state: VIP now, ever bought VIP, and the days left.
 */
public class VipVerifyBean {
    private boolean is_vip;
    private boolean purchased;
    private int days;

    public boolean isIs_vip() {
        return is_vip;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public int getDays() {
        return days;
    }
}
