/*
 * Carries the fields of one Alipay order, all as strings, together with the server's sign. It is
 * Serializable, so the whole object can be written out and read back through Java serialization.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * Alipay order fields and the server's RSA sign over the order string the client builds from them.
 */
public class AliPayInfoBean implements Serializable {
    private String partner;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    private String body;
    /**
     * total_fee is kept as a string, so its decimal text reaches the order string exactly as
     * received.
     */
    private String total_fee;
    private String notify_url;
    /**
     * The sign matches only the exact field values it was made over; changing any field before
     * building the order string makes it no longer match.
     */
    private String sign;

    public String getPartner() {
        return partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign() {
        return sign;
    }
}
