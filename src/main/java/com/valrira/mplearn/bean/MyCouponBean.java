/*
 * Splits the user's coupons into two lists, exchange codes and reduction coupons. Both are built
 * on ConvertEntity, and ReductionEntity adds only value. Every class is Serializable and has
 * setters, so lists and entries can be edited and written out through Java serialization.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's exchange codes (convert) and reduction coupons; usable 1 when valid (for the order asked about).
 */
public class MyCouponBean implements Serializable {
    /**
     * Neither list has an initializer, so each stays null until it is read or set.
     */
    private List<ConvertEntity> convert;
    private List<ReductionEntity> reduction;

    public List<ConvertEntity> getConvert() {
        return convert;
    }

    public void setConvert(List<ConvertEntity> convert) {
        this.convert = convert;
    }

    public List<ReductionEntity> getReduction() {
        return reduction;
    }

    public void setReduction(List<ReductionEntity> reduction) {
        this.reduction = reduction;
    }

    /** An exchange code: type "course" or "package" is what it may be exchanged for. */
    public static class ConvertEntity implements Serializable {
        private String expire_time;
        private String id;
        private String name;
        private String type;
        private String type_name;
        /**
         * Test usable == 1 rather than != 0: the default 0 also covers an answer that leaves the
         * field out.
         */
        private int usable;

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getUsable() {
            return usable;
        }

        public void setUsable(int usable) {
            this.usable = usable;
        }
    }

    /** A reduction coupon worth value coins. */
    public static class ReductionEntity extends ConvertEntity {
        /**
         * value is a string, so an amount such as "5" must be parsed before it is added or
         * compared. The entry also inherits usable, type and the other ConvertEntity fields.
         */
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
