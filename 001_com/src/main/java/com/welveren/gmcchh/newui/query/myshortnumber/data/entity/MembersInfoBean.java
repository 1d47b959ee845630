/*
 * Serializable record of one member of a short-number group: the member's short number, mobile
 * number, region, and a flag for cancelling in the current month. It is carried inside
 * FamilyTalkingBean.membersInfo.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.data.entity;

import java.io.Serializable;

/**
 * 家庭成员信息
 */
public class MembersInfoBean implements Serializable {
    private String shortNumber;
    private String mobileNumber;
    private String region;
    /**
     * Kept as a String like the other flags; nothing here turns it into a boolean.
     */
    private String isCancelCurrentMonth;

    public String getShortNumber() {
        return shortNumber;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getIsCancelCurrentMonth() {
        return isCancelCurrentMonth;
    }

    public void setIsCancelCurrentMonth(String isCancelCurrentMonth) {
        this.isCancelCurrentMonth = isCancelCurrentMonth;
    }
}
