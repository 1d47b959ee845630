/*
 * Holds the details of one phone number from a number search. Prices arrive as public strings in
 * fen, and the getters turn them into yuan floats. Each float getter falls back to 0.0 when it
 * cannot parse its field. setCity keeps the city code and the city name in step. The nested
 * PriceInfo uses the same parse-and-divide pattern for product prices, and MarketingPlan extends
 * it with contract terms that it hands back as raw strings.
 */
package com.welveren.gmcchh.core.beans;

import com.welveren.mobile.util.CommonUtils;

import java.io.Serializable;

/**
 * 描 述：用于封装pad号码搜索中，号码详情所返回的数据
 */
public class NumberBean implements Serializable {
    /**
     * 手机号码
     */
    public String number;
    /**
     * 号码所属地代码
     */
    public String cityCode;

    /**
     * 号码所属地
     */
    public String city;
    /**
     * 号码品牌,1:全球通,2:神州行,3:动感地带,5:4G
     */
    public String brand;
    /**
     * 价格段标识（单位分）
     */
    public String cardPrice;
    /**
     * 套餐价格
     */
    public String packagePrice;
    /**
     * 号码名称
     */
    public String name;
    /**
     * 是否包含包邮
     */
    public String freight;
    /**
     * 时长信息
     */
    public String voicePlan;
    /**
     * 预存标识（单位分）
     */
    public String prestore;
    /**
     * 号码价格
     */
    public String totalPrice;
    /**
     * 产品编码
     */
    public String goodsCode;
    /**
     * 号码描述
     */
    public String description;
    /**
     * 是否是空卡
     */
    public boolean isBlankCard;

    public String paymentMethod;

    /**
     * 设置地市编码，并据此设置地市名称
     */
    public void setCity(String cityCode) {
        // Only this method keeps cityCode and city matched: the name is looked up from the code at
        // the moment it is set. Writing the public cityCode field directly leaves city unchanged.
        this.cityCode = cityCode;
        this.city = CommonUtils.codeToName(cityCode);
    }

    /**
     * 预存费用
     */
    public float getPrestore() {
        // Parses the fen string and divides by 100, so "1550" becomes 15.5. A null field raises
        // NullPointerException and text that is not a number raises NumberFormatException; both
        // are swallowed, so either case returns 0.0.
        float value = 0.0f;
        try {
            value = Float.parseFloat(prestore) / 100;
        } catch (NumberFormatException | NullPointerException e) {

        }
        return value;
    }

    /**
     * 号码价格
     */
    public float getTotalPrice() {
        // Same conversion as getPrestore, applied to totalPrice: "9900" gives 99.0, and null or
        // unparsable text gives 0.0.
        float value = 0.0f;
        try {
            value = Float.parseFloat(totalPrice) / 100;
        } catch (NumberFormatException | NullPointerException e) {

        }
        return value;
    }

    /**
     * 星级低消费
     */
    public float getCardPrice() {
        // Converts cardPrice from fen to yuan as the other getters do, so "5800" gives 58.0, with
        // 0.0 on null or bad input.
        float value = 0.0f;
        try {
            value = Float.parseFloat(cardPrice) / 100;
        } catch (NumberFormatException | NullPointerException e) {

        }
        return value;
    }

    /**
     * 根据品牌编码，返回品牌名称
     */
    public String getBrandName() {
        // String.equals is called on the literal, so a null brand does not throw. Any value other
        // than "1", "2", "3" or "5", including null and "4", falls through to "无品牌".
        return "1".equals(brand) ? "全球通" : ("2".equals(brand) ? "神州行" : ("3".equals(brand) ? "动感地带" : ("5".equals(brand) ? "4G" : "无品牌")));
    }

    /**
     * 营销方案：价格字段为分的字符串
     */
    public static class MarketingPlan extends PriceInfo implements Serializable {
        /** 每月最低消费 */
        public String consumption = "";
        /** 合约月数 */
        public String months = "";
        /** 赠送话费 */
        public String charge;

        /**
         * These getters return the stored strings unconverted, unlike the float getters that
         * PriceInfo inherits. consumption and months start as "" rather than null.
         */
        public String getConsumption() {
            return consumption;
        }

        /**
         * Returns the totalPrice field inherited from PriceInfo as it is, still in fen.
         * getTotalPrice2 gives the yuan float for the same field.
         */
        public String getTotalPrice() {
            return totalPrice;
        }

        /**
         * charge has no initial value, so this can return null, unlike consumption.
         */
        public String getCharge() {
            return charge;
        }
    }

    /**
     * Price fields of a product, stored as fen strings. The getters ending in 2 and getFreight
     * convert them to yuan floats by dividing by 100.
     */
    public static class PriceInfo {
        /**
         * 产品名称
         */
        public String name;
        /**
         * 预存金额
         */
        public String prestore;
        /**
         * 最低消费
         */
        public String cardPrice;
        /**
         * 物品价格
         */
        public String totalPrice;
        /**
         * 物品描述
         */
        public String description = "";
        /**
         * 快递费（单位分）
         */
        public String freight = "";

        /**
         * 产品编码
         */
        public String goodsCode;

        /**
         * Returns cardPrice in yuan; null or unparsable text yields 0.0, for example "3000" gives
         * 30.0.
         */
        public float getCardPrice2() {
            float value = 0.0f;
            try {
                value = Float.parseFloat(cardPrice) / 100;
            } catch (NumberFormatException | NullPointerException e) {

            }
            return value;
        }

        /**
         * Returns prestore in yuan, with 0.0 when the field is null or not a number.
         */
        public float getPrestore2() {
            float value = 0.0f;
            try {
                value = Float.parseFloat(prestore) / 100;
            } catch (NumberFormatException | NullPointerException e) {

            }
            return value;
        }

        /**
         * Returns totalPrice in yuan, with 0.0 on null or unparsable text.
         */
        public float getTotalPrice2() {
            float value = 0.0f;
            try {
                value = Float.parseFloat(totalPrice) / 100;
            } catch (NumberFormatException | NullPointerException e) {

            }
            return value;
        }

        /**
         * Only NumberFormatException is caught here. The default "" therefore returns 0.0, but if
         * freight is set to null, the NullPointerException from Float.parseFloat reaches the
         * caller.
         */
        public float getFreight() {
            float value = 0.0f;
            try {
                value = Float.parseFloat(freight) / 100;
            } catch (NumberFormatException e) {

            }
            return value;
        }
    }

    /**
     * Fixed stream identifier, so serialized instances stay readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = -1830562426645892938L;

}
