/*
 * Holds a cost summary: a total fee, a remaining adjustment count, a result string and a list of
 * CostUnit line items, all as public fields.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省钱资费办理 流量口径套餐用量明细
 */
public class CostRecordsBean implements Serializable {

    public static class CostUnit implements Serializable {
        public String title;
        public String details;
        public double fee;
        public int quantity;
        public int icon;
        public int sort;
        public int code;
        public String place;
    }

    public int leftTimes;// 剩余调整改变次数
    public double totalFee;
    /**
     * Starts as an empty ArrayList, so units can be added without a null check.
     */
    public ArrayList<CostUnit> costUnits = new ArrayList<CostUnit>();
    public String result;

}
