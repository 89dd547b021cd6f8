/*
 * Holds one order with its items and its refund, if any. The status codes and the amount are
 * strings, so compare status as a string, for example "2" for paid. Every class is Serializable,
 * so an order can be written out whole.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order of courses or packages: status "1" unpaid, "2" paid, "3" refunded, "4" cancelled; amount in coins.
 */
public class OrderBean implements Serializable {
    private String id;
    private String orderid;
    private String create_time;
    /**
     * amount is a string in coins; parse it before any arithmetic.
     */
    private String amount;
    private String status;
    private String pay_time;
    private List<ProductBean> product;
    /**
     * refund has no initializer, so it is null when the answer carries no refund; check it before
     * reading its status.
     */
    private RefundBean refund;

    public String getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public RefundBean getRefund() {
        return refund;
    }

    /** One bought item; is_package "1" package, "0" course, "2" on-demand course. */
    public static class ProductBean implements Serializable {
        private String id;
        private String title;
        private String img;
        private String price;
        /**
         * is_package takes three values, so compare it with "1", "0" and "2" rather than treating
         * it as a boolean.
         */
        private String is_package;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getIs_package() {
            return is_package;
        }
    }

    /** The order's refund: status "1" pending, "2" refunded, "3" closed. */
    public static class RefundBean implements Serializable {
        private String id;
        /**
         * This status is separate from the order's: the string "2" means refunded here but paid on
         * OrderBean.
         */
        private String status;
        private String reason;
        private String create_time;
        private String finish_time;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFinish_time() {
            return finish_time;
        }
    }
}
