/*
 * Holds a star level and an end time as strings, plus an optional StarLevelDetailsBean with arpu,
 * net age, pay and contract flags, a stop count and star points, all kept as text. Nothing is
 * computed from these values here.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MyStarBean implements Serializable {
    private static final long serialVersionUID = 937219394726662714L;

    private String starlevel;
    private String endTime;
    /**
     * Null until setDetailBean is called; this class never builds it.
     */
    private StarLevelDetailsBean detailBean;

    public String getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(String starlevel) {
        this.starlevel = starlevel;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public StarLevelDetailsBean getDetailBean() {
        return detailBean;
    }

    public void setDetailBean(StarLevelDetailsBean detailBean) {
        this.detailBean = detailBean;
    }

    /**
     * 星级详情
     */
    public class StarLevelDetailsBean implements Serializable {

        /**
         * The enclosing class is non-static, so each StarLevelDetailsBean keeps a hidden reference
         * to its MyStarBean, must be created as outer.new StarLevelDetailsBean(), and writes that
         * MyStarBean too when serialized.
         */
        private static final long serialVersionUID = 4491674506835284674L;
        private String arpu;
        private String netage;
        /**
         * isPay and isContract are strings, not booleans, so checks on them compare text.
         */
        private String isPay;
        private String isContract;
        /**
         * Also text; a numeric use needs parsing by the caller.
         */
        private String stopNo;
        private String starPoint;

        public String getArpu() {
            return arpu;
        }

        public void setArpu(String arpu) {
            this.arpu = arpu;
        }

        public String getNetage() {
            return netage;
        }

        public void setNetage(String netage) {
            this.netage = netage;
        }

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public String getIsContract() {
            return isContract;
        }

        public void setIsContract(String isContract) {
            this.isContract = isContract;
        }

        public String getStopNo() {
            return stopNo;
        }

        public void setStopNo(String stopNo) {
            this.stopNo = stopNo;
        }

        public String getStarPoint() {
            return starPoint;
        }

        public void setStarPoint(String starPoint) {
            this.starPoint = starPoint;
        }

    }
}
