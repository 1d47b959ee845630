/*
 * Describes one product for display: code, name, image, service tag, brand, operator tag, target
 * user tag, end time, a lowest price with its unit, and a FuncBean with the function code and id.
 * Every value except func is a String, so prices and times are kept as text, and any numeric or
 * date handling happens in the caller. The lists in ProductBean2 and SubProductListBean hold
 * these.
 */
package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;

public class ProductListBean implements Serializable {
    private String code;

    private String name;

    /**
     * 服务标签
     */
    private String shortIntroduction;

    private String image;

    /**
     * lowerPrice and lowerPriceUnit are kept apart, so a lowerPrice of "10" is shown beside its
     * own unit string only when the caller joins the two.
     */
    private String lowerPrice;

    private String lowerPriceUnit;

    /**
     * 品牌
     */
    private String brand;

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
     * Held by reference and null until set.
     */
    private FuncBean func;

    public FuncBean getFunc() {
        return func;
    }

    public void setFunc(FuncBean func) {
        this.func = func;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getShortIntroduction() {
        return shortIntroduction;
    }

    public void setShortIntroduction(String shortIntroduction) {
        this.shortIntroduction = shortIntroduction;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
