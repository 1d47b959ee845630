/*
 * Holds a coupon-list response made of a result string, a description and a list of ECoupon
 * entries, and each entry has only string instance fields. Both classes are Serializable. ECoupon
 * defines value equality over all thirteen of its instance fields, so two entries with the same
 * contents compare equal and hash alike.
 */
package com.welveren.gmcchh.newui.other.coupon.data.entity;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable{
    /**
     * Fixed serialization id. If it is changed, Java refuses to deserialize instances that were
     * written with the old id.
     */
    private static final long serialVersionUID = 3132237979024434047L;
    public String result;
    public String desc;
    public List<ECoupon> ecoupons;

    /**
     * One coupon entry in which every value is kept as a raw string, including the price, the
     * expiry time and the isExchange and isAssignment flags. CouponActivity compares those two
     * flags against "0".
     */
    public static class ECoupon implements Serializable{
        private static final long serialVersionUID = 771052010695343286L;
        public String ecouponNumber;
        public String ecouponCode;
        public String ecouponName;
        public String ecouponType;
        public String ecouponTypeName;
        public String isAssignment;
        public String price;
        public String priceUnit;
        public String isExchange;
        public String expireTime;
        public String ecouponStatus;
        public String valueDesc;
        /** 对应任务编号taskDetailCode */
        public String taskDetailCode;

        /**
         * Compares each field null-safely: two nulls match, a null and a non-null differ, and
         * otherwise String.equals decides. Because it uses instanceof, a subclass instance can
         * equal an ECoupon, while null or any other type returns false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof ECoupon) {
                ECoupon eCoupon = (ECoupon) o;
                if (ecouponCode != null ? !ecouponCode.equals(eCoupon.ecouponCode) : eCoupon.ecouponCode != null) return false;
                if (ecouponName != null ? !ecouponName.equals(eCoupon.ecouponName) : eCoupon.ecouponName != null) return false;
                if (ecouponType != null ? !ecouponType.equals(eCoupon.ecouponType) : eCoupon.ecouponType != null) return false;
                if (ecouponTypeName != null ? !ecouponTypeName.equals(eCoupon.ecouponTypeName) : eCoupon.ecouponTypeName != null) return false;
                if (isAssignment != null ? !isAssignment.equals(eCoupon.isAssignment) : eCoupon.isAssignment != null) return false;
                if (isExchange != null ? !isExchange.equals(eCoupon.isExchange) : eCoupon.isExchange != null) return false;
                if (expireTime != null ? !expireTime.equals(eCoupon.expireTime) : eCoupon.expireTime != null) return false;
                if (ecouponNumber != null ? !ecouponNumber.equals(eCoupon.ecouponNumber) : eCoupon.ecouponNumber != null) return false;
                if (ecouponStatus != null ? !ecouponStatus.equals(eCoupon.ecouponStatus) : eCoupon.ecouponStatus != null) return false;
                if (price != null ? !price.equals(eCoupon.price) : eCoupon.price != null) return false;
                if (priceUnit != null ? !priceUnit.equals(eCoupon.priceUnit) : eCoupon.priceUnit != null) return false;
                if (valueDesc != null ? !valueDesc.equals(eCoupon.valueDesc) : eCoupon.valueDesc != null) return false;
                return taskDetailCode != null ? taskDetailCode.equals(eCoupon.taskDetailCode) : eCoupon.taskDetailCode == null;
            }
            return false;
        }

        /**
         * Combines the same thirteen fields as equals, in the same order, with the multiplier 31
         * and null counted as 0, so equal entries always hash alike. For example, with only
         * ecouponCode set and its hash h, the result is h times 31 to the twelfth power, wrapped
         * to int.
         */
        @Override
        public int hashCode() {
            int result = ecouponCode != null ? ecouponCode.hashCode() : 0;
            result = 31 * result + (ecouponName != null ? ecouponName.hashCode() : 0);
            result = 31 * result + (ecouponType != null ? ecouponType.hashCode() : 0);
            result = 31 * result + (ecouponTypeName != null ? ecouponTypeName.hashCode() : 0);
            result = 31 * result + (isAssignment != null ? isAssignment.hashCode() : 0);
            result = 31 * result + (isExchange != null ? isExchange.hashCode() : 0);
            result = 31 * result + (expireTime != null ? expireTime.hashCode() : 0);
            result = 31 * result + (ecouponNumber != null ? ecouponNumber.hashCode() : 0);
            result = 31 * result + (ecouponStatus != null ? ecouponStatus.hashCode() : 0);
            result = 31 * result + (price != null ? price.hashCode() : 0);
            result = 31 * result + (priceUnit != null ? priceUnit.hashCode() : 0);
            result = 31 * result + (valueDesc != null ? valueDesc.hashCode() : 0);
            result = 31 * result + (taskDetailCode != null ? taskDetailCode.hashCode() : 0);
            return result;
        }
    }
}
