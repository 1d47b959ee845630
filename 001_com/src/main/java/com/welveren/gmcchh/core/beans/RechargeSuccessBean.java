/*
 * Serializable recharge result. phoneNum, orderNum, realPay, realGet and receivePreferential are
 * private with accessors. selectPreferential, bizType, rechargeRemind, selectPackage,
 * promiseContent and canApplyEleInvoice are public fields with no accessors, so they are read and
 * written directly.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class RechargeSuccessBean implements Serializable {

	/**
	 * Stream version id, also returned by getSerialversionuid.
	 */
	private static final long serialVersionUID = 2134399662100554792L;

	private String phoneNum;

	private String orderNum;

	private String realPay;

	private String realGet;

	public String selectPreferential;

	public String bizType;

	public String rechargeRemind;

	/**
	 * 充值的优惠
	 */
	private String receivePreferential;

	public String getReceivePreferential() {
		return receivePreferential;
	}

	public void setReceivePreferential(String receivePreferential) {
		this.receivePreferential = receivePreferential;
	}

	/**
	 * Static method that returns this class's own version id constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String selectPackage;

	public String promiseContent;

	public String canApplyEleInvoice;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getRealPay() {
		return realPay;
	}

	public void setRealPay(String realPay) {
		this.realPay = realPay;
	}

	public String getRealGet() {
		return realGet;
	}

	public void setRealGet(String realGet) {
		this.realGet = realGet;
	}

}
