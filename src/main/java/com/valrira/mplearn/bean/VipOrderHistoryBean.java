/*
 * Holds one VIP order as read-only strings, months and fee included, so sums need parsing first.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * One of the user's VIP orders: status "1" unpaid, else paid; payport alipay or wxpay.
 */
public class VipOrderHistoryBean implements Serializable {
    private String id;
    private String orderid;
    /**
     * status is compared as text: only "1" means unpaid, so "0" or "2" both count as paid.
     */
    private String status;
    private String pay_time;
    private String months;
    private String fee;
    private String payport;

    public String getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getMonths() {
        return months;
    }

    public String getFee() {
        return fee;
    }

    public String getPayport() {
        return payport;
    }
}
