/*
 * Holds the queried state of a short-number group: the user's own short number, the group short
 * number, the member list, network and fee text, the member cap and the main number.
 * FamilyTalkingMenbersBean describes one member with a short number, a full number, a nickname and
 * a del flag. handleFamily and handleClusters are local booleans that start false and change only
 * through their setters, so callers can record on this object which step has been handled.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 双网促销信息查询bean
 *
 */
public class DoubleShortInquiryBean implements Serializable {


    private static final long serialVersionUID = 3363016140404540337L;

    private String code;
    private String myShortMobileNumber;// 我的小号
    private String myClustersShortNumber;// 群小号
    /**
     * Null until setMenbers runs; the setter keeps the caller's list itself, so changes to that
     * list are visible through getMenbers.
     */
    private List<FamilyTalkingMenbersBean> menbers;//成员列表
    private String netWorkInfo;// 网络信息等
    private String charges;// 费用
    /**
     * Kept as a String; parse it before comparing it with menbers.size(), and allow for null or
     * non-numeric text.
     */
    private String maxMembersNum;// 最大成员数
    private String mainNumber;// 主号码
    /**
     * Explicit false matches Java's default, so a fresh bean always reports the family step as not
     * handled.
     */
    private boolean handleFamily = false;//是否已经处理亲情通话对象
    private boolean handleClusters = false;//是否已经处理群小号

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMyShortMobileNumber() {
        return myShortMobileNumber;
    }

    public void setMyShortMobileNumber(String myShortMobileNumber) {
        this.myShortMobileNumber = myShortMobileNumber;
    }

    public String getMyClustersShortNumber() {
        return myClustersShortNumber;
    }

    public void setMyClustersShortNumber(String myClustersShortNumber) {
        this.myClustersShortNumber = myClustersShortNumber;
    }

    public List<FamilyTalkingMenbersBean> getMenbers() {
        return menbers;
    }

    public void setMenbers(List<FamilyTalkingMenbersBean> menbers) {
        this.menbers = menbers;
    }

    public String getNetWorkInfo() {
        return netWorkInfo;
    }

    public void setNetWorkInfo(String netWorkInfo) {
        this.netWorkInfo = netWorkInfo;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getMaxMembersNum() {
        return maxMembersNum;
    }

    public void setMaxMembersNum(String maxMembersNum) {
        this.maxMembersNum = maxMembersNum;
    }

    public boolean isHandleFamily() {
        return handleFamily;
    }

    public void setHandleFamily(boolean handleFamily) {
        this.handleFamily = handleFamily;
    }

    public boolean isHandleClusters() {
        return handleClusters;
    }

    public void setHandleClusters(boolean handleClusters) {
        this.handleClusters = handleClusters;
    }

    public String getMainNumber() {
        return mainNumber;
    }

    public void setMainNumber(String mainNumber) {
        this.mainNumber = mainNumber;
    }

    public static class FamilyTalkingMenbersBean implements Serializable {

        private static final long serialVersionUID = 3844828961717250136L;
        private String shortMoblieNumber;// 小号
        private String mobileNumber;// 手机号
        private String nickName;// 昵称
        /**
         * A primitive boolean, so an absent value reads as false rather than null.
         */
        private boolean del;// 是否可以删除

        public String getShortMoblieNumber() {
            return shortMoblieNumber;
        }

        public void setShortMoblieNumber(String shortMoblieNumber) {
            this.shortMoblieNumber = shortMoblieNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public boolean isDel() {
            return del;
        }

        public void setDel(boolean del) {
            this.del = del;
        }

    }
}
