package com.valrira.mplearn.bean;

/**
 * An exchange code or a reduction coupon (value set) in one flat list.
 */
public class MyCouponNoDisBean extends MyCouponBean.ReductionEntity {
}
