/*
 * Declares only an empty nested OrderCommonBean, with no fields of its own.
 */
package com.valrira.mplearn.bean;

/**
 * Order details; the home page keeps a list of the common part only.
 */
public class OrderInfoBean {

    public static class OrderCommonBean {
    }
}
