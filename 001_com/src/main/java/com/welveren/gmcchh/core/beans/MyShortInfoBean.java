/*
 * Holds short-number billing details as three strings: the fee held for the short number, the
 * start time and the last charged item. Accessors store and return them unchanged, with no
 * parsing.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MyShortInfoBean implements Serializable {
	private static final long serialVersionUID = -4192727944839243894L;

	// 短号占用金额
	private String fee;

	// 开通时间
	private String beginTime;

	// 最后扣费项
	private String isOrderSMSPackage;

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getIsOrderSMSPackage() {
		return isOrderSMSPackage;
	}

	public void setIsOrderSMSPackage(String isOrderSMSPackage) {
		this.isOrderSMSPackage = isOrderSMSPackage;
	}

}
