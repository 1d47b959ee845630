/*
 * Serializable record for one product shown in a sub-level list. It carries the same fields as the
 * popular-recommendation bean plus brand, a short introduction, and a lowest price with its unit.
 * Every value is a String except the urlObj flag, and nothing is parsed, checked or formatted
 * here. The lowest price and its unit stay as two separate Strings that this class never joins, so
 * display code has to combine them itself.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 下级目录展示的产品信息
 */
public class ProductAreaOptimizationSubBean implements Serializable {

    /**
     * Stream version id. Changing it breaks reading sub-level beans serialized earlier.
     */
    private static final long serialVersionUID = 7428003631416559958L;


    /**
     * 产品名称
     */
    private String name;

    /**
     * 产品品牌
     */
    private String brand;

    /**
     * 产品主推资费
     */
    private String price;

    /**
     * 产品简介图
     */
    private String image;

    /**
     * 可否跳转下一级列表页面
     */
    private boolean urlObj;

    /**
     * 产品power
     */
    private String power;
    /**
     * 渠道id
     */
    private String channelId;

    /**
     * 链接地址
     */
    private String url;

    /**
     * 产品编码
     */
    private String code;

    /**
     * 信息最后更新时间
     */
    private String lastCheckTime;

    /**
     * 简短介绍
     */
    private String shortIntroduction;

    /**
     * 最低价格
     */
    private String lowerPrice;

    /**
     * 最低价格单位
     */
    private String lowerPriceUnit;

    /**
     * Returned as set, null when the server gave no short introduction.
     */
    public String getShortIntroduction() {
        return shortIntroduction;
    }

    public void setShortIntroduction(String shortIntroduction) {
        this.shortIntroduction = shortIntroduction;
    }

    /**
     * Returned unparsed. A value such as "9.9" stays text, and a missing value is null rather than
     * zero.
     */
    public String getLowerPrice() {
        return lowerPrice;
    }

    public void setLowerPrice(String lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    /**
     * Unit text for lowerPrice. It can be set or left null independently of the price.
     */
    public String getLowerPriceUnit() {
        return lowerPriceUnit;
    }

    public void setLowerPriceUnit(String lowerPriceUnit) {
        this.lowerPriceUnit = lowerPriceUnit;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    /**
     * name and brand are independent Strings with no defaults.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Main price as text, kept separate from lowerPrice. The two are never compared here.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * false by default, meaning no next-level page unless set.
     */
    public boolean isUrlObj() {
        return urlObj;
    }

    public void setUrlObj(boolean urlObj) {
        this.urlObj = urlObj;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * power and channelId are passed through untouched.
     */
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

    /**
     * Product code as given. No trimming or case change is applied.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
