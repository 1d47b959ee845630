/*
 * Describes one offer: code, name, end time in display and raw form, exclusivity flag, picture,
 * category, introduction, detail address and serial number. Its natural order comes from serialNo
 * parsed as an int, so sorting a list of these orders items by that number rather than by text.
 */
package com.welveren.gmcchh.core.beans;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * @描述：梦享优惠 实体bean
 */
public class ExclusiveSpecialOptimizationSubBean implements Serializable,
        Comparable<ExclusiveSpecialOptimizationSubBean> {

    private static final long serialVersionUID = 6507624454249302103L;

    private String code;// 活动编码
    private String name;// 活动名称
    private String endTime;// 活动到期时间
    /**
     * Separate from endTime; nothing here derives one from the other, so each must be set on its
     * own.
     */
    private String endTimeRaw; // 活动到期时间(原始值)
    private String isExclusive;// 是否是专用优惠
    private String minPicture;// 图标
    private String category;// 活动分类
    private String introduction;// 活动描述
    private String detailUrl;// 详情地址
    private String serialNo;// 编号

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(String isExclusive) {
        this.isExclusive = isExclusive;
    }

    public String getMinPicture() {
        return minPicture;
    }

    public void setMinPicture(String minPicture) {
        this.minPicture = minPicture;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getEndTimeRaw() {
        return endTimeRaw;
    }

    public void setEndTimeRaw(String endTimeRaw) {
        this.endTimeRaw = endTimeRaw;
    }

    @SuppressLint("UseValueOf")
    @Override
    public int compareTo(ExclusiveSpecialOptimizationSubBean another) {
        // Both serial numbers are parsed as Integer, so "9" sorts before "10", where plain String
        // order would put "10" first. A null, empty or non-numeric serialNo on either side throws
        // NumberFormatException, which stops the whole sort.
        return new Integer(getSerialNo()).compareTo(new Integer(
                another.getSerialNo()));
    }
}
