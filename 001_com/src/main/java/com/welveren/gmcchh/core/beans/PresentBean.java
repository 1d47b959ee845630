/*
 * Holds a value-added service's id, name, introduction, brand and report phone number as strings
 * with plain accessors. It declares no serialVersionUID, so Java derives one from the class
 * structure, and adding or changing members changes that id.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 增值业务Bean类
 *
 */
public class PresentBean implements Serializable {

    /** 增值业务Id */
    private String id;
    /** 增值业务名称 */
    private String name;
    /** 增值业务功能介绍 */
    private String introduce;
    /** 增值业务品牌 */
    private String brand;
    /** 举报电话号码 */
    private String number;

    /**
     * 获取增值业务ID
     */
    public String getId() {
        return id;
    }

    /**
     * 获取增值业务名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取增值业务功能介绍
     */
    public String getIntroduce() {
        return introduce;
    }

    /**
     * 获取增值业务品牌
     */
    public String getBrand() {
        return brand;
    }

    /**
     * 获取举报电话号码
     */
    public String getNumber() {
        // The number is a string, so leading zeros and separators are kept as they were set.
        return number;
    }

    /**
     * 设置增值业务Id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置增值业务名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the introduction as given, null included, with no trimming or length check.
     */
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * 设置增值业务品牌
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * 设置举报电话号码
     */
    public void setNumber(String number) {
        this.number = number;
    }

}
