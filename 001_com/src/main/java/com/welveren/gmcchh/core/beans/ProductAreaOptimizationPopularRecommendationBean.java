/*
 * Serializable record for one product in the popular-recommendation list. It holds code, name,
 * image, main price, a next-level navigation flag, power, channel id, last check time and a url.
 * It has only getters and setters, with every String null until set and the boolean false by
 * default.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 热门推荐展示的产品信息
 */
public class ProductAreaOptimizationPopularRecommendationBean implements Serializable {

    /**
     * Stream version id. Keep it fixed so stored recommendation beans stay readable.
     */
    private static final long serialVersionUID = 6601950471636204359L;

    /**
     * 产品编码
     */
    private String code;

    /**
     * 产品名称
     */
    private String name;

    /**
     * 产品简介图
     */
    private String image;

    /**
     * 产品主推资费
     */
    private String price;
    /**
     * 可否跳转下一级列表页面
     */
    private boolean urlObj;

    /**
     * 产品power
     */
    private String power;
    /**
     * 信息最后更新时间
     */
    private String lastCheckTime;
    /**
     * 渠道id
     */
    private String channelId;

    /**
     * Kept apart from urlObj: the boolean only says whether a next-level list page may be opened,
     * while this String is stored and returned as given.
     */
    private String url;

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }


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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Reads the navigation flag, which is false unless setUrlObj(true) was called.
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
     * power is returned exactly as set. Nothing in this class reads or interprets it.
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
}
