/*
 * Holds one historical bill for a phone number: the billing period, month balance, payment status,
 * month cost, and a breakdown into new-business, communication, information, replacement, other,
 * penalty, late, repair, discount and paid amounts. Every amount is a preformatted string, so the
 * bean does no arithmetic, and nothing checks that the parts add up to the month cost. Fields
 * start null, and all getters come first, followed by all setters, one pair per field.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class HistoryBillBean implements Serializable{

	private static final long serialVersionUID = 8573586194802585538L;

	/*
	 * 电话
	 */
	private String number;

	/*
	 * 账期
	 */
	private String period;

	/*
	 * 本月余额  两位小数四舍五入 + 元
	 */
	private String mouthBalance;

	/*
	 * 缴费状况
	 */
	private String paymentStatus;

	/*
	 * 月消费 两位小数四舍五入 + 元
	 */
	private String mouthCost;

	/*
	 * 新业务 两位小数四舍五入 + 元
	 */
	private String newBusinessCost;

	/*
	 * 通信费 两位小数四舍五入 + 元
	 */
	private String communicationCost;

	/*
	 * 信息费 两位小数四舍五入 + 元
	 */
	private String infomationCost;

	/*
	 * 更换费 两位小数四舍五入 + 元
	 */
	private String replaceCost;

	/*
	 * 其他费 两位小数四舍五入 + 元
	 */
	private String otherCost;

	/*
	 * 违约费 两位小数四舍五入 + 元
	 */
	private String illegalCost;

	/*
	 * 滞纳金 两位小数四舍五入 + 元
	 */
	private String lateFees;

	/*
	 * 维修费 两位小数四舍五入 + 元
	 */
	private String repairCost;

	/*
	 * 优惠消费 两位小数四舍五入 + 元
	 */
	private String favorableCost;

	/**
	 * The only amount without a format note; like the others, it is stored exactly as passed.
	 */
	private String paidCost;

	/**
	 * With no other constructor declared, this acts like the default one and leaves every field
	 * null.
	 */
	public HistoryBillBean(){
	}

	public String getNumber() {
		return number;
	}

	public String getPeriod() {
		return period;
	}

	public String getMouthBalance() {
		return mouthBalance;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public String getMouthCost() {
		return mouthCost;
	}

	public String getNewBusinessCost() {
		return newBusinessCost;
	}

	public String getCommunicationCost() {
		return communicationCost;
	}

	public String getInfomationCost() {
		return infomationCost;
	}

	public String getReplaceCost() {
		return replaceCost;
	}

	public String getOtherCost() {
		return otherCost;
	}

	public String getIllegalCost() {
		return illegalCost;
	}

	public String getLateFees() {
		return lateFees;
	}

	public String getRepairCost() {
		return repairCost;
	}

	public String getFavorableCost() {
		return favorableCost;
	}

	public String getPaidCost() {
		return paidCost;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setMouthBalance(String mouthBalance) {
		this.mouthBalance = mouthBalance;
	}

	/**
	 * Free text; no set of values is defined or checked here.
	 */
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	/**
	 * The noted format comes from the caller: 12.345 rounds to "12.35" before the unit is
	 * appended, and no rounding happens in this setter.
	 */
	public void setMouthCost(String mouthCost) {
		this.mouthCost = mouthCost;
	}

	public void setNewBusinessCost(String newBusinessCost) {
		this.newBusinessCost = newBusinessCost;
	}

	public void setCommunicationCost(String communicationCost) {
		this.communicationCost = communicationCost;
	}

	public void setInfomationCost(String infomationCost) {
		this.infomationCost = infomationCost;
	}

	public void setReplaceCost(String replaceCost) {
		this.replaceCost = replaceCost;
	}

	public void setOtherCost(String otherCost) {
		this.otherCost = otherCost;
	}

	public void setIllegalCost(String illegalCost) {
		this.illegalCost = illegalCost;
	}

	public void setLateFees(String lateFees) {
		this.lateFees = lateFees;
	}

	public void setRepairCost(String repairCost) {
		this.repairCost = repairCost;
	}

	public void setFavorableCost(String favorableCost) {
		this.favorableCost = favorableCost;
	}

	public void setPaidCost(String paidCost) {
		this.paidCost = paidCost;
	}
}
