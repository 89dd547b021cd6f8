package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * One of the user's VIP orders: status "1" unpaid, else paid; payport alipay or wxpay.
 */
public class VipOrderHistoryBean implements Serializable {
    private String id;
    private String orderid;
    private String status;
    private String pay_time;
    private String months;
    private String fee;
    private String payport;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getPayport() {
        return payport;
    }

    public void setPayport(String payport) {
        this.payport = payport;
    }
}
