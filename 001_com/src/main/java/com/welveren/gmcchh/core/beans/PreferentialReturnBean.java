/*
 * Holds the cash-back details of a promotion: totals, monthly amounts, product name, start time,
 * and three string lists of per-period amounts, times and entry-fee flags. The two booleans start
 * as false and are set through their setters, separately from the returned data.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大聚惠返费信息返回
 * 
 * 
 */
public class PreferentialReturnBean implements Serializable {
	/**
	 * 是否点击查看 点击查看 = true 点击无效 = false
	 */
	private boolean pressed = false;
	/**
	 * 是否获取成功
	 */
	private boolean live = false;


	private static final long serialVersionUID = 715650320951929385L;
	/**
	 * 总累计返费
	 * */
	private String leftPaybackTotal;
	/**
	 * 本月收到返费总和
	 */
	private String paybackThisMonTotal;
	/**
	 * 1:活动共 2:当月返费
	 * */
	private String type;
	/**
	 * 产品名称
	 * */
	private String prodName;
	/**
	 * 总共返费
	 * */
	private String paybackAmount;

	/**
	 * 本月
	 * */
	private String paybackThisMon;
	/** 具体月份返费 **/
	private String leftPayback;
	/** 获取月份 **/
	private String leftPaybackMon;
	/** 开通时间 */
	private String benginTime;
	/** 当月的费用 **/
	private ArrayList<String> currentPayback;
	/** 返费实现时间 **/
	private ArrayList<String> paybackTime;
	/**
	 * 是否入网费 是:1 否:0
	 */
	private ArrayList<String> isEnter;

	public boolean isPressed() {
		return pressed;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public boolean isLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public String getLeftPaybackTotal() {
		return leftPaybackTotal;
	}

	public void setLeftPaybackTotal(String leftPaybackTotal) {
		this.leftPaybackTotal = leftPaybackTotal;
	}

	public String getPaybackThisMonTotal() {
		return paybackThisMonTotal;
	}

	public void setPaybackThisMonTotal(String paybackThisMonTotal) {
		this.paybackThisMonTotal = paybackThisMonTotal;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getPaybackAmount() {
		return paybackAmount;
	}

	public void setPaybackAmount(String paybackAmount) {
		this.paybackAmount = paybackAmount;
	}

	public String getLeftPayback() {
		return leftPayback;
	}

	public void setLeftPayback(String leftPayback) {
		this.leftPayback = leftPayback;
	}

	public String getLeftPaybackMon() {
		return leftPaybackMon;
	}

	public void setLeftPaybackMon(String leftPaybackMon) {
		this.leftPaybackMon = leftPaybackMon;
	}

	/**
	 * Field name spelled as it stands.
	 */
	public String getBenginTime() {
		return benginTime;
	}

	public void setBenginTime(String benginTime) {
		this.benginTime = benginTime;
	}

	public ArrayList<String> getCurrentPayback() {
		return currentPayback;
	}

	public void setCurrentPayback(ArrayList<String> currentPayback) {
		this.currentPayback = currentPayback;
	}

	public ArrayList<String> getPaybackTime() {
		return paybackTime;
	}

	public void setPaybackTime(ArrayList<String> paybackTime) {
		this.paybackTime = paybackTime;
	}

	public ArrayList<String> getIsEnter() {
		return isEnter;
	}

	public void setIsEnter(ArrayList<String> isEnter) {
		this.isEnter = isEnter;
	}

	public String getPaybackThisMon() {
		return paybackThisMon;
	}

	public void setPaybackThisMon(String paybackThisMon) {
		this.paybackThisMon = paybackThisMon;
	}

}
