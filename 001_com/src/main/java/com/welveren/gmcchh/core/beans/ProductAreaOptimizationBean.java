/*
 * Serializable summary of one product category as shown in a list: category code, name, intro
 * text, image link, last check time and a flag for whether the server has another page. It has
 * only getters and setters with no validation, so each String stays null and the flag stays false
 * until something sets them.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 各分类产品简略信息
 */
public class ProductAreaOptimizationBean implements Serializable {

    /**
     * Fixed stream version id. Changing it makes objects written under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1951718671317234115L;

    /**
     * 分类编码
     */
    private String prodType;

    /**
     * 分类的简略信息说明
     */
    private String introduction;

    /**
     * 分类名称
     */
    private String name;

    /**
     * 图片链接地址
     */
    private String image;

    /**
     * 信息最后更新时间
     */
    private String lastCheckTime;

    /**
     * 服务端是否还有下一页
     */
    private boolean hasMore;

    /**
     * The flag is a primitive boolean, so a bean that was never given a value reads as having no
     * further page rather than as unknown.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
