/*
 * Records one recharge: the method, the balance before recharge, the amount, a date-time string,
 * the recharged number and that number's location code and id, with plain accessors.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 *   充值单据信息
 * 
 *
 */
public class RechargeNoteBean implements Serializable {

	/**
	 * The serialization id is fixed at 1 and must stay the same for earlier serialized notes to
	 * load.
	 */
	private static final long serialVersionUID = 1L;
	// 充值方式
	private String rechargeWay;
	// 充值前余额
	private float balance;
	// 充值金额
	private float money;
	// 日期 时间
	private String dateTime;
	// 充值号码
	private String number;
	// 充值号码归属地编码
	private String code;
	// 充值手机号码归属地ID
	private String id;

	public String getRechargeWay() {
		return rechargeWay;
	}

	/**
	 * The balance is a binary float, so decimal amounts such as 0.1 are held only approximately.
	 */
	public float getBalance() {
		return balance;
	}

	public float getMoney() {
		return money;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setRechargeWay(String rechargeWay) {
		this.rechargeWay = rechargeWay;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	/**
	 * Money is also a float, so summing or comparing amounts inherits that rounding.
	 */
	public void setMoney(float money) {
		this.money = money;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
