/*
 * Describes one product returned by a search, with the same fields as ProductListBean: code,
 * title, price description and unit, image URL, service, operator and target tags, end time and a
 * FuncBean. The two classes are unrelated types, so a value of one has to be copied field by field
 * before it can be used as the other.
 */
package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;

public class ProductSearchBean implements Serializable {
    private String code;
    /**
     * 内页标题
     */
    private String name;

    /**
     * 资费描述
     */
    private String lowerPrice;

    /**
     * The unit is kept apart from lowerPrice; both are text, so the caller joins them for display.
     */
    private String lowerPriceUnit;

    /**
     * 图片URL
     */
    private String image;

    /**
     * 服务标签
     */
    private String shortIntroduction;

    /**
     * 运营商 业务标签
     */
    private String commType;

    /**
     * 对象标签
     */
    private String targetUser;

    /**
     * 过期时间
     */
    private String endTime;

    /**
     * Null until setFunc runs; getFunc then returns that same FuncBean object.
     */
    private FuncBean func;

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

    public String getLowerPrice() {
        return lowerPrice;
    }

    public void setLowerPrice(String lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    public String getLowerPriceUnit() {
        return lowerPriceUnit;
    }

    public void setLowerPriceUnit(String lowerPriceUnit) {
        this.lowerPriceUnit = lowerPriceUnit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShortIntroduction() {
        return shortIntroduction;
    }

    public void setShortIntroduction(String shortIntroduction) {
        this.shortIntroduction = shortIntroduction;
    }

    public String getCommType() {
        return commType;
    }

    public void setCommType(String commType) {
        this.commType = commType;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    /**
     * The end time stays a String, so comparing it with a date needs parsing in the caller.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public FuncBean getFunc() {
        return func;
    }

    public void setFunc(FuncBean func) {
        this.func = func;
    }
}
