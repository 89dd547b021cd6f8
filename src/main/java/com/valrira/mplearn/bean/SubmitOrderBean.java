/*
 * Holds only the int id of the order just created.
 */
package com.valrira.mplearn.bean;

/**
 * Data of postSubmitOrder: the id of the new, unpaid order.
 */
public class SubmitOrderBean {
    private int id;

    public int getId() {
        return id;
    }
}
