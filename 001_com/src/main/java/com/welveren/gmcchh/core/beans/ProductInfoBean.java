/*
 * Serializable recharge option holding pay amount, amount received, preferential text, image,
 * discount type and recharge face value. The fields are public and also have getters and setters,
 * so direct access and accessors reach the same storage. All amounts are Strings and are never
 * converted to numbers here.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class ProductInfoBean implements Serializable {

	/**
	 * Version id fixed at 1. Keep it unchanged to read existing serialized options.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public fields can be assigned directly and bypass the setters. No setter here adds logic, so
	 * both routes behave the same.
	 */
	public String payAmount;

	public String receiveAmount;

	public String receivePreferential;

	public String image;
	/**
	 * 优惠类型
	 */
	public String discountType;

	public String rechargeAmount;

	/**
	 * 优惠类型
	 */
	public String getDiscountType() {
		return discountType;
	}

	/**
	 * 优惠类型
	 */
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	/**
	 * 充值面值
	 */
	public String getRechargeAmount() {
		return rechargeAmount;
	}

	/**
	 * 充值面值
	 */
	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	/**
	 * 支付金额
	 */
	public String getPayAmount() {
		return payAmount;
	}

	/**
	 * 支付金额
	 */
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	/**
	 * 充值到账金额
	 */
	public String getReceiveAmount() {
		return receiveAmount;
	}

	/**
	 * 充值到账金额
	 */
	public void setReceiveAmount(String receiveAmount) {
		this.receiveAmount = receiveAmount;
	}

	/**
	 * 充值的优惠
	 */
	public String getReceivePreferential() {
		return receivePreferential;
	}

	/**
	 * 充值的优惠
	 */
	public void setReceivePreferential(String receivePreferential) {
		this.receivePreferential = receivePreferential;
	}

	/**
	 * image has no descriptive comment. It is stored and returned as given.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
