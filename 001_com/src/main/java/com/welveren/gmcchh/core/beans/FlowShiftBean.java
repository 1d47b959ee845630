/*
 * Holds data for converting call credit into data: the grades that can be converted, the cost
 * options, the user's current conversion, a hint and an explanation.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * @描述：省钱资费- 流量转换实体类
 */
public class FlowShiftBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<TransferableGradeBean> transferableGrade;
    public List<CostInfoBean> costInfo;
    public String myTransfer;
    public String hint;
    public String explains;

    public static class TransferableGradeBean implements Serializable {
        public String grade; // 可转换的流量
    }

    public static class CostInfoBean implements Serializable {
        /**
         * Held as ints, unlike most amounts in these beans, so no parsing is needed, and a
         * fractional value cannot be stored.
         */
        public int value; // 应扣取的话费
        public int count; // 转换后的流量
        public int type; // 转换的流量的单位 1.GB


    }

}
