package com.valrira.mplearn.bean;

/**
 * A package a coupon applies to; it answers the same fields as a course.
 */
public class UseCouponPackageBean extends UseCouponCourseBean {
}
