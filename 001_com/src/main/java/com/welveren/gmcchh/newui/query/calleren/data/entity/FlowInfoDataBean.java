/*
 * Carries a usage-query response: result and desc, plus a FlowTotalInfo holding overall figures as
 * strings, a status prompt, two breakdowns (by flow type and by tariff plan) and function areas.
 * Each breakdown entry nests product entries, and each plan product nests rule entries below that.
 * The two breakdown classes compute remaining-to-total ratios. They strip one trailing character
 * from each amount string through the shared stripLastChar helper before parsing.
 */
package com.welveren.gmcchh.newui.query.calleren.data.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class FlowInfoDataBean implements Serializable {

    private static final long serialVersionUID = 2059033599343335655L;

    public String result;
    public String desc;

    public FlowTotalInfo flows;

    /**
     * Nothing here checks the lists for null, so callers reading detailByDataInfo,
     * detailByPlanInfo or funcArea must handle a missing list.
     */
    public static class FlowTotalInfo implements Serializable {

        private static final long serialVersionUID = 7657449722053236748L;

        public String isOrder;// 如果不为true,没有订购
        public String leavingsCount;// 剩余流量
        public String percent;// 余量百分比
        public String averageCount;// 平均每日可用(本月剩余天数平均，可用流量不够时显示)
        public String exceedusedCount;// 超量使用预估（已订购超出流量包后显示）
        public String resourcesCount;// 已使用
        public String usedresCount;// 总共

        public String warmPrompt;// 状态提示

        public List<FlowInfoByFlowDetail> detailByDataInfo;// 按流量包分类的详情

        public List<FlowInfoByPackageDetail> detailByPlanInfo;// 按资费计划分类的详情

        public List<FuncArea> funcArea;
    
        /**
         * Static so the static nested breakdown classes can call it without an outer instance. It
         * turns "1024M" into "1024"; null or text shorter than two characters gives null.
         */
        private static String stripLastChar(String str) {
            if (str != null && str.length() > 1) {
                return str.substring(0, str.length() - 1);
            }
            return null;
        }

        /**
         * 按资费计划分类的实体
         */
        public static class FlowInfoByPackageDetail implements Serializable {

            /**
             * <totalrow><total>总流量</total><used>已使用</used><useable>剩余流量</useable><dataType>套外或者套内流量区分</dataType><prodinfoList><prodInfo><prodId>资费计划ID</prodId><prodName>资费计划名称</prodName><prodCode>资费计划代码</prodCode><showType>展示类型</showType><rulinfoList><rulinfo><rulTypeName>流量规则名</rulTypeName><total>总流量</total><used>已使用</used><left>剩余流量</left><endDate>计量截止到</endDate><usedoutMonth>全部用完月份</usedoutMonth></rulinfo></rulinfoList></prodInfo></prodinfoList></totalrow>
             */
            private static final long serialVersionUID = 7058593340239647469L;

            /**
             * Product entries of this plan group; each carries its own rule list.
             */
            public List<ProductInfoByPackage> prodinfolist;
            public String dataType;
            public String total;
            public String used;
            public String useable;

            /**
             * Returns useable over total as a fraction, so "300M" and "1000M" give 0.3. Empty or
             * null strings return 0 before any parsing.
             */
            public float getLeftPercent() {
                float temp = 0;
                if (TextUtils.isEmpty(useable) || TextUtils.isEmpty(total)) {
                    return temp;
                }
                // Both strings must carry the same unit, because the last character is removed and
                // never compared. A one-character amount makes stripLastChar return null, and
                // parseFloat then throws NullPointerException. That exception and unparsable text
                // are both caught and leave 0. A total that parses to zero gives Infinity or NaN
                // from float division rather than an exception.
                try {
                    temp = Float.parseFloat(stripLastChar(useable))
                            / Float.parseFloat(stripLastChar(total));

                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
                return temp;
            }

            public static class ProductInfoByPackage implements Serializable {

                /**
                 * <prodInfo><prodId>资费计划ID</prodId><prodName>资费计划名称</prodName><prodCode>资费计划代码</prodCode><showType>展示类型</showType><rulinfoList><rulinfo><rulTypeName>流量规则名</rulTypeName><total>总流量</total><used>已使用</used><left>剩余流量</left><endDate>计量截止到</endDate><usedoutMonth>全部用完下月份</usedoutMonth></rulinfo></rulinfoList></prodInfo>
                 */
                private static final long serialVersionUID = 8873864617204927896L;

                public String prodId;
                public String prodName;
                public String prodCode;
                public String showType;
                /**
                 * Each rule keeps its amounts as received strings; nothing in RuleInfo parses
                 * total, used or left.
                 */
                public List<RuleInfo> rulinfoList;

                public static class RuleInfo implements Serializable {

                    /**
                     * <rulinfo><rulTypeName>流量规则名</rulTypeName><total>总流量</total><used>已使用</used><left>剩余流量</left><endDate>计量截止到</endDate><usedoutMonth>全部用完月份</usedoutMonth></rulinfo>
                     */
                    private static final long serialVersionUID = -2329719996336838854L;

                    public String rulTypeName;
                    public String total;// getTotal,getUsed,getLeft 代表 流量总和，已使用的，剩余的
                    public String used;
                    public String left;
                    public String endDate;
                    public String usedoutMonth;
                }
            }
        }

        /**
         * 按流量包分类的实体
         */
        public static class FlowInfoByFlowDetail implements Serializable {

            /**
             * <totalRow><rulTypeName>剩余流量的类型</rulTypeName><total>总流量</total><used>已使用</used><left>剩余</left><prodInfoList><prodInfo><prodName>资费计划</prodName><total>总流量</total><left>剩余</left></prodInfo></prodInfoList></totalRow>
             */
            private static final long serialVersionUID = 8779891789689653947L;

            public String rulTypeName;
            public String total;
            public String used;
            public String left;
            public List<ProductInfoByFlow> prodinfoList;

            /**
             * The same ratio as the plan breakdown but with left over total, so "2G" and "8G" give
             * 0.25. Empty, one-character or unparsable amounts give 0.
             */
            public float getLeftPercent() {
                float temp = 0;
                if (TextUtils.isEmpty(left) || TextUtils.isEmpty(total)) {
                    return temp;
                }
                try {
                    temp = Float.parseFloat(stripLastChar(left))
                            / Float.parseFloat(stripLastChar(total));

                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
                return temp;
            }

            /**
             * Per-plan share of this flow type; unlike its parent it has no used field and no
             * ratio method.
             */
            public static class ProductInfoByFlow implements Serializable {

                /**
                 * <prodInfo><prodName>资费计划</prodName><total>总流量</total><left>剩余</left></prodInfo>
                 */
                private static final long serialVersionUID = -2820998176801560585L;

                public String prodName;
                public String total;
                public String left;
            }
        }

    }

}
