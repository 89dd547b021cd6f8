/*
 * Wraps one optional ticket. Test getTicket() for null before reading the coupon's id, value,
 * expiry or threshold, because the null case carries no coupon.
 */
package com.valrira.mplearn.bean;

/**
 * The coupon a package share earns; ticket is null when this user already got it for the package.
 */
public class GetReductionCouponBean {
    private TicketBean ticket;

    public TicketBean getTicket() {
        return ticket;
    }

    /**
     * All the amounts stay strings. For example, value "5" with filter "50" reads as 5 off orders
     * of at least 50; parse both before comparing with an order amount.
     */
    public static class TicketBean {
        private String id;
        /** Face value in yuan. */
        private String value;
        /** Days it stays valid. */
        private String expire_day;
        /** The least order amount it applies to. */
        private String filter;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public String getExpire_day() {
            return expire_day;
        }

        public String getFilter() {
            return filter;
        }
    }
}
