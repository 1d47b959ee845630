/*
 * Serializable record of one group short-number entry, nested in ColonyInfoBean as myShortInfo. It
 * holds product code and name, the group name, the member's mobile and short numbers, a start
 * time, and two yes/no style flags. Every field is a String with no parsing or checks, so flags
 * such as canExit and isOrder, and the time in beginTime, are interpreted by whoever reads them.
 * Getters return null for any field never set.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.data.entity;

import java.io.Serializable;

/**
 * 集团短号信息
 */
public class ShortNoNetworkBean implements Serializable {

    /**
     * Setters accept any value, null included, and overwrite the previous one; there is no
     * cross-field check, so canExit and isOrder may disagree.
     */
    private String productCode;//产品代码
    private String canExit;//能否退出
    private String myShortNumber;//集团短号码
    private String mobileNumber;//成员号码
    private String prodName;//集团产品名
    private String beginTime;//开通时间
    private String isOrder;//是否已开通
    private String groupName;//集团名称

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getCanExit() {
        return canExit;
    }

    public void setCanExit(String canExit) {
        this.canExit = canExit;
    }

    public String getMyShortNumber() {
        return myShortNumber;
    }

    public void setMyShortNumber(String myShortNumber) {
        this.myShortNumber = myShortNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
