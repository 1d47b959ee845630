/*
 * Serializable holder of two strings, desc and isOrderSMSPackage, with plain getters and setters;
 * nothing converts the flag, so callers compare or parse the string themselves.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.data.entity;

import java.io.Serializable;

/**
 * 短号信息
 */
public class FamilyInfoBean implements Serializable {

    /**
     * desc : 该客户没有主短号或者成员短号
     * isOrderSMSPackage : 0
     */
    private String desc;
    private String isOrderSMSPackage;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsOrderSMSPackage() {
        return isOrderSMSPackage;
    }

    public void setIsOrderSMSPackage(String isOrderSMSPackage) {
        this.isOrderSMSPackage = isOrderSMSPackage;
    }
}
