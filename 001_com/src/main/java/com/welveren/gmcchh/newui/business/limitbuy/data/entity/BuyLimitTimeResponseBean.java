/*
 * Serializable response wrapper: result and description strings plus the deadline payload held in
 * a DeadlineBean.
 */
package com.welveren.gmcchh.newui.business.limitbuy.data.entity;

import java.io.Serializable;

public class BuyLimitTimeResponseBean implements Serializable {
    private static final long serialVersionUID = 33912613581523662L;
    public String result;
    public String desc;
    public DeadlineBean deadlineInfo;
}
