/*
 * A nested serializable model of a transfer-record reply: a result and description, a total
 * transfer count, and a list of months that each hold their own list of transfers. Fields are
 * public and are filled by fastjson, which parses transferTime with the pattern given on its
 * annotation. The record activity walks this tree to label its tabs and build one page per month.
 */
package com.welveren.gmcchh.newui.business.selsazo.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Description: 记录
 * <p>
 */
public class SelsaZoRecordBean implements Serializable {

    private static final long serialVersionUID = -2947965327929335394L;

    /**
     * description: 描述
     */
    public String desc;
    /**
     * description: 返回结果
     */
    public String result;

    /**
     * May be null; the activity then adds no month pages at all.
     */
    public TransferInfo transferInfo;

    public static class TransferInfo implements Serializable {

        private static final long serialVersionUID = 2572839624918133327L;

        /**
         * description: 流量转移次数
         */
        public String transferTotalTimes;

        /**
         * 按照月份分割的流量转移信息
         */
        public List<Transfer4Month> transfer4Mon;

        /**
         * The activity puts list element 0 on the last tab and each later element one tab further
         * left.
         */
        public static class Transfer4Month implements Serializable {

            private static final long serialVersionUID = 8094899219297587336L;

            /**
             * description: 月份
             */
            public String month;

            /**
             * A null or empty list makes the activity show its no-record page for that month.
             */
            public List<TransferRecord> transferRecord;

            public static class TransferRecord implements Serializable{

                private static final long serialVersionUID = 5150737167412209490L;

                /**
                 * description:受赠方号码
                 */
                public String receiveMobile;

                /**
                 * description:转入流量
                 */
                public String transferAmounts;

                /**
                 * description:转入费用
                 */
                public String transferCost;

                /**
                 * description:流量转移时间【格式:yyyy-MM-dd HH:mm】
                 */
                @JSONField(format="yyyy-MM-dd HH:mm")
                public Date transferTime;
            }
        }

    }


}
