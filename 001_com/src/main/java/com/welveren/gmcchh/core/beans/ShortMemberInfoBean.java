package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class ShortMemberInfoBean implements Serializable {
    private List menbersInfo;
    private String mainNumber;
    private String myShortNumber;
    private String isOrder;
    private String shortNoType;
    private String isNewCharageType;
    private String isFamailyCancel;
    private String maxMenberNum;

    public List getMenbersInfo() {
        return menbersInfo;
    }

    public String getMainNumber() {
        return mainNumber;
    }

    public void setMainNumber(String mainNumber) {
        this.mainNumber = mainNumber;
    }

    public String getMyShortNumber() {
        return myShortNumber;
    }

    public void setMyShortNumber(String myShortNumber) {
        this.myShortNumber = myShortNumber;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public String getShortNoType() {
        return shortNoType;
    }

    public void setShortNoType(String shortNoType) {
        this.shortNoType = shortNoType;
    }

    public String getIsNewCharageType() {
        return isNewCharageType;
    }

    public void setIsNewCharageType(String isNewCharageType) {
        this.isNewCharageType = isNewCharageType;
    }

    public void setIsFamailyCancel(String isFamailyCancel) {
        this.isFamailyCancel = isFamailyCancel;
    }

    public void setMaxMenberNum(String maxMenberNum) {
        this.maxMenberNum = maxMenberNum;
    }
}
