/*
 * Serializable holder pairing a code string with a ShortNoNetworkBean under myShortInfo; both are
 * null until set, and the getter returns the stored bean itself.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.data.entity;

import java.io.Serializable;

/**
 * 集团信息
 */
public class ColonyInfoBean implements Serializable {

    private String code;

    private ShortNoNetworkBean myShortInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ShortNoNetworkBean getMyShortInfo() {
        return myShortInfo;
    }

    public void setMyShortInfo(ShortNoNetworkBean myShortInfo) {
        this.myShortInfo = myShortInfo;
    }
}
