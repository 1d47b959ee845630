/*
 * Models a data-traffic summary: total, remaining, used and exceeded amounts, each held as a count
 * string with a separate unit string, plus an ordered flag and a list of reminder entries. A count
 * has to be read together with its unit, because the bean never converts or compares them. Each
 * reminder entry is a MarkedWordsBean carrying position, text, colour, picture, function and
 * product codes, a boolean ordering mode, a jump url, a permission and a channel id. All fields
 * start null, or false for the boolean, and are plain getter and setter pairs.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class CalleRenBean implements Serializable{

    private static final long serialVersionUID = 7110527577817948264L;

    //流量库存
    private String resourcesCount;

    //流量库存单位
    private String resourcesCountUnit;

    //流量剩余
    private String leavingsCount;

    //流量剩余单位
    private String leavingsCountUnit;

    //已用流量
    private String usedresCount;

    //已用流量单位
    private String usedresCountUnit;

    //超出流量
    private String exceedusedCount;

    //超出流量单位
    private String exceedusedCountUnit;

    //为T表示已点购，F表示未点购
    private String isOrder;

    //提醒词列表
    private List<CalleRenBean.MarkedWordsBean> markedWordsBeanList;

    public String getResourcesCount() {
        return resourcesCount;
    }

    public void setResourcesCount(String resourcesCount) {
        this.resourcesCount = resourcesCount;
    }

    public String getResourcesCountUnit() {
        return resourcesCountUnit;
    }

    public void setResourcesCountUnit(String resourcesCountUnit) {
        this.resourcesCountUnit = resourcesCountUnit;
    }

    /**
     * For example, a remaining amount of 512 in MB is held as "512" here and "MB" in
     * leavingsCountUnit; the bean itself never joins the two.
     */
    public String getLeavingsCount() {
        return leavingsCount;
    }

    public void setLeavingsCount(String leavingsCount) {
        this.leavingsCount = leavingsCount;
    }

    public String getLeavingsCountUnit() {
        return leavingsCountUnit;
    }

    public void setLeavingsCountUnit(String leavingsCountUnit) {
        this.leavingsCountUnit = leavingsCountUnit;
    }

    public String getUsedresCount() {
        return usedresCount;
    }

    public void setUsedresCount(String usedresCount) {
        this.usedresCount = usedresCount;
    }

    public String getUsedresCountUnit() {
        return usedresCountUnit;
    }

    public void setUsedresCountUnit(String usedresCountUnit) {
        this.usedresCountUnit = usedresCountUnit;
    }

    /**
     * Held as text like the other counts; whether zero arrives as "0" or as an empty string
     * depends on the code that fills it.
     */
    public String getExceedusedCount() {
        return exceedusedCount;
    }

    public void setExceedusedCount(String exceedusedCount) {
        this.exceedusedCount = exceedusedCount;
    }

    public String getExceedusedCountUnit() {
        return exceedusedCountUnit;
    }

    public void setExceedusedCountUnit(String exceedusedCountUnit) {
        this.exceedusedCountUnit = exceedusedCountUnit;
    }

    public String getIsOrder() {
        return isOrder;
    }

    /**
     * Accepts any string. Only "T" and "F" carry the meaning noted on the field, and nothing here
     * checks the value or maps it to a boolean.
     */
    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    /**
     * The simple name MarkedWordsBean resolves to the same inner class that the field names as
     * CalleRenBean.MarkedWordsBean.
     */
    public List<MarkedWordsBean> getMarkedWordsBeanList() {
        return markedWordsBeanList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * bean; null is accepted and is then returned by the getter.
     */
    public void setMarkedWordsBeanList(List<MarkedWordsBean> markedWordsBeanList) {
        this.markedWordsBeanList = markedWordsBeanList;
    }

    /**
     * This is an inner, not static, class. An instance can only be created through an enclosing
     * CalleRenBean (outer.new MarkedWordsBean()) and keeps a reference to it. Serializing a
     * MarkedWordsBean therefore also writes that enclosing bean, including its whole list.
     */
    public class MarkedWordsBean implements Serializable{

        /**
         * An inner class may declare this static member only because it is a compile-time
         * constant; it versions the entry separately from the enclosing bean.
         */
        private static final long serialVersionUID = 3341718130127378853L;
        /*
         * 位置
         */
        private String position;

        /*
         * 内容
         */
        private String content;

        /*
         * 颜色
         */
        private String remindColor;

        /*
         *	图片地址
         */
        private String picture;

        /*
         *	功能类型
         */
        private String functionType;

        /*
         *	产品类型
         */
        private String prodType;

        /*
          *	产品代码
          */
        private String prodCode;

        /*
         *	订购方式
         */
        private boolean urlObj;

        /*
         * 跳转地址
         */
        private String url;

        /*
         * 权限
         */
        private String power;

        /*
         * 频道ID
         */
        private String channelId;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemindColor() {
            return remindColor;
        }

        public void setRemindColor(String remindColor) {
            this.remindColor = remindColor;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getFunctionType() {
            return functionType;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }

        public String getProdType() {
            return prodType;
        }

        public void setProdType(String prodType) {
            this.prodType = prodType;
        }

        public String getProdCode() {
            return prodCode;
        }

        public void setProdCode(String prodCode) {
            this.prodCode = prodCode;
        }

        public boolean isUrlObj() {
            return urlObj;
        }

        /**
         * A primitive boolean, so it defaults to false and, unlike the string fields, cannot
         * express an absent value with null.
         */
        public void setUrlObj(boolean urlObj) {
            this.urlObj = urlObj;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

    }

}
