package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 用户信用额度信息 bean
 */
public class CreditedLimitPositionBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public String creditprodflag;// 标识是否有授信
    public String startdate;// 开始日期
    public String enddate;// 结束日期
    /**
     * Primitive doubles: unset values read 0.0, not null, so a real zero cannot be told from a
     * missing value.
     */
    public double overdraft;// E付卡超支额度
    public double credit;// 账户信用额度(授信额度)
    public double creditused;// 已使用的额度(授信额度已占用的)
    public double canusecredit;// 当前可用额度(授信额度可以用的)
    public int starlevel;// 用户在网龄星级
    public String isEPayMode;// 是否已订购E付通

}
