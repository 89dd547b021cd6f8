/*
 * Holds one value, the day count, kept as the string the answer gives.
 */
package com.valrira.mplearn.bean;

/**
 * The new-user gift: all courses open for this many days.
 */
public class ExchangeAllCourseBean {
    private String days;

    public String getDays() {
        return days;
    }
}
