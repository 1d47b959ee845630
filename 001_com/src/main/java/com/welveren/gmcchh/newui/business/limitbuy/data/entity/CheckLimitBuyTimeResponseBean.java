/*
 * Serializable response wrapper pairing result and description strings with the verifyInfo
 * time-check payload, a CheckLimitBuyTimeBean.
 */
package com.welveren.gmcchh.newui.business.limitbuy.data.entity;

import java.io.Serializable;

public class CheckLimitBuyTimeResponseBean implements Serializable {
    private static final long serialVersionUID = 33912613581523664L;
    public String result;
    public String desc;
    public CheckLimitBuyTimeBean verifyInfo;
}
