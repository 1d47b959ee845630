/*
 * Describes a family short-number plan: flags for ordering, number type, new or old short number
 * and cancellation, the short and secondary numbers, the member limit, main-or-secondary status,
 * and the member list. All settings are strings, so callers compare or parse them, and members are
 * FamilyMember objects with public name, number, short number and relation fields.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class MyShortFamilyInfoBean implements Serializable {
    private static final long serialVersionUID = -1791945608701358393L;

    // 用户是否可以生成短号的设置
    private String isOrder;
    //自/选号标记
    private String shortNoType;
    // 是否新短号 0:旧号(或首次) 1:新号
    // 客户的短号类型的设置
    private String isNewCharageType;

    // 短号否可以进行销户的设置
    private String isCancel;

    // 我的短号
    private String myShortNumber;

    // 我的副号
    private String mainNumber;

    // 短号套餐种子号码最多可添加的成员个数
    private String maxMenberNum;

    // 是否为主副卡(0副号、1主号)
    private String isMainNumber;

    // 成员列表
    private ArrayList<FamilyMember> familyMemberList = new ArrayList<FamilyMember>();

    /**
     * @return 用户是否可以生成短号的设置
     */
    public String getIsOrder() {
        return isOrder;
    }

    /**
     * @param 用户是否可以生成短号的设置
     * 
     */
    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public String getShortNoType()
	{
		return shortNoType;
	}

	public void setShortNoType(String shortNoType)
	{
		this.shortNoType = shortNoType;
	}

	/**
     * @return 客户的短号类型的设置
     */
    public String getIsNewCharageType() {
        return isNewCharageType;
    }

    /**
     * @param 客户的短号类型的设置
     * 
     */
    public void setIsNewCharageType(String isNewCharageType) {
        this.isNewCharageType = isNewCharageType;
    }

    /**
     * @return 短号否可以进行销户的设置
     */
    public String getIsCancel() {
        return isCancel;
    }

    /**
     * @param 短号否可以进行销户的设置
     */
    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * @return 我的短号
     */
    public String getMyShortNumber() {
        return myShortNumber;
    }

    /**
     * @param 我的短号
     */
    public void setMyShortNumber(String myShortNumber) {
        this.myShortNumber = myShortNumber;
    }

    /**
     * @return 我的副号
     */
    public String getMainNumber() {
        return mainNumber;
    }

    /**
     * @param 我的副号
     */
    public void setMainNumber(String mainNumber) {
        this.mainNumber = mainNumber;
    }

    /**
     * @return 短号套餐种子号码最多可添加的成员个数
     */
    public String getMaxMenberNum() {
        // The member limit is a string; comparing it with the list size needs Integer.parseInt or
        // similar.
        return maxMenberNum;
    }

    /**
     * @param 短号套餐种子号码最多可添加的成员个数
     */
    public void setMaxMenberNum(String maxMenberNum) {
        this.maxMenberNum = maxMenberNum;
    }

    /**
     * @return 0副号、1主号
     */
    public String getIsMainNumber() {
        return isMainNumber;
    }

    /**
     * @param 0副号、1主号
     */
    public void setIsMainNumber(String isMainNumber) {
        this.isMainNumber = isMainNumber;
    }

    /**
     * @return 成员列表
     */
    public ArrayList<FamilyMember> getFamilyMemberList() {
        // Returns the live list, so adding or removing members through it changes this bean;
        // FamilyMember is a non-static inner class, so each member refers to its enclosing bean
        // and serializing a member also writes that bean.
        return familyMemberList;
    }

    /**
     * @param 成员列表
     */
    public void setFamilyMemberList(ArrayList<FamilyMember> familyMemberList) {
        // Replaces the list reference without copying; passing null makes getFamilyMemberList
        // return null instead of the initial empty list.
        this.familyMemberList = familyMemberList;
    }

    // 成员列表
    public class FamilyMember implements Serializable {

        // 成员姓名
        public String name;

        // 成员号码
        public String number;

        // 成员短号码
        public String shortNumber;

        // 成员与主号码关系
        public String relation;
    }
}
