/*
 * Holds one draw item's name, picture URL, cached picture bytes and remaining count.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 摇头签项bean
 *
 *
 */
public class SharkItOffPicBean implements Serializable {

    private static final long serialVersionUID = 7693075520745496053L;

    /** 名称 */
    private String name;

    /** 图片链接 */
    private String picUrl;

    /** 缓存的图片资源 */
    private byte[] picByte;

    /** 签项剩余量 */
    private String leavingCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes the cached picture.
     */
    public byte[] getPicByte() {
        return picByte;
    }

    /**
     * Keeps the caller's array reference, so later changes made by the caller show here too.
     */
    public void setPicByte(byte[] picByte) {
        this.picByte = picByte;
    }

    public String getLeavingCount() {
        return leavingCount;
    }

    public void setLeavingCount(String leavingCount) {
        this.leavingCount = leavingCount;
    }

}
