/*
 * Holds only the int order id, with a setter, and is Serializable so it can be passed whole.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * The VIP order createOrder made.
 */
public class VipOrderBean implements Serializable {
    private int orderid;

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }
}
