/*
 * Serializable tile record pairing a country code and name with imgUrl, which is stored as an int,
 * not a String; an unset imgUrl reads as 0, and unset strings read as null.
 */
package com.welveren.gmcchh.newui.business.roaming.data.entity;

import java.io.Serializable;

public class TopCountryBean implements Serializable {
    private String code;
    private int imgUrl;
    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(int imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
