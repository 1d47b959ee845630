/*
 * Holds the recommended tag list for the offers screen and its last update time. Each
 * ExclusiveSpecialOptimizationTagSubBean has a type, a name and a sort value, and orders itself by
 * sort parsed as an int, so Collections.sort on youhuiType puts tags in numeric order.
 */
package com.welveren.gmcchh.core.beans;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.List;

/**
 * 梦享优惠 --推荐标签bean
 *
 */
public class ExclusiveSpecialOptimizationTagBean implements Serializable {


    private static final long serialVersionUID = 6507624454249302103L;

    private String lastCheckTime;// 最后一次更新时间
    private List<ExclusiveSpecialOptimizationTagSubBean> youhuiType;// 优惠列表子项

    public List<ExclusiveSpecialOptimizationTagSubBean> getYouhuiType() {
        return youhuiType;
    }

    public void setYouhuiType(
            List<ExclusiveSpecialOptimizationTagSubBean> youhuiType) {
        this.youhuiType = youhuiType;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public static class ExclusiveSpecialOptimizationTagSubBean implements
            Serializable, Comparable<ExclusiveSpecialOptimizationTagSubBean> {


        private static final long serialVersionUID = -8128808480624742590L;
        private String type;
        private String name;// 活动名称
        /**
         * Stored as a String, although compareTo compares it as a number.
         */
        private String sort;// 排序

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        @SuppressLint("UseValueOf")
        @Override
        public int compareTo(ExclusiveSpecialOptimizationTagSubBean another) {
            // For sort values "2" and "10" this puts 2 first; a null or non-numeric sort on either
            // side throws NumberFormatException.
            return new Integer(getSort()).compareTo(new Integer(
                    another.getSort()));
        }
    }
}
