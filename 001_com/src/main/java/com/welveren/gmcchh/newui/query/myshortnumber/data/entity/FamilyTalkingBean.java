/*
 * Serializable record of one short-number group: order state, type, the caller's short and main
 * numbers, member limit, fee, effect and invalid times, and its member list. Every scalar is kept
 * as a String, so flags such as isOrder or isMainNumber and counts such as maxMemberNum must be
 * compared or parsed by callers. The add-member screen receives an instance through its intent
 * extra "FamilyTalkingBean", which works only because this class and MembersInfoBean are both
 * Serializable. No method validates or converts anything.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public  class FamilyTalkingBean implements Serializable{
    private String cancelInfo;
    private String isOrder;
    private String shortNoType;
    private String myShortNumber;
    /**
     * Held as text: a caller needing a number must parse it, and parsing fails on null or
     * non-digit text.
     */
    private String mainNumber;
    private String maxMemberNum;
    private String isMainNumber;
    private String fee;
    private String effectTime;
    private String invalidTime;
    private String isNewCharageType;
    /**
     * Declared as ArrayList rather than List so the field is a concrete Serializable type; a null
     * list serializes as null.
     */
    private ArrayList<MembersInfoBean> membersInfo;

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

    public String getMyShortNumber() {
        return myShortNumber;
    }

    public void setMyShortNumber(String myShortNumber) {
        this.myShortNumber = myShortNumber;
    }

    public String getMainNumber() {
        return mainNumber;
    }

    public void setMainNumber(String mainNumber) {
        this.mainNumber = mainNumber;
    }

    public String getMaxMemberNum() {
        return maxMemberNum;
    }

    public void setMaxMemberNum(String maxMemberNum) {
        this.maxMemberNum = maxMemberNum;
    }

    public String getIsMainNumber() {
        return isMainNumber;
    }

    public void setIsMainNumber(String isMainNumber) {
        this.isMainNumber = isMainNumber;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getCancelInfo() {
        return cancelInfo;
    }

    public void setCancelInfo(String cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    /**
     * Returns the stored list itself, so adding or removing members through it changes this bean.
     */
    public ArrayList<MembersInfoBean> getMembersInfo() {
        return membersInfo;
    }

    /**
     * Keeps the passed list by reference; later changes the caller makes to it show through this
     * bean.
     */
    public void setMembersInfo(ArrayList<MembersInfoBean> membersInfo) {
        this.membersInfo = membersInfo;
    }
}
