/*
 * Gathers a user's fee summary and profile as strings: available balance, basic and bonus account
 * amounts, real-time charges, next top-up date, nickname, tag text, name and picture address.
 * Amounts stay as text, so any arithmetic on them needs parsing first, and every field is null
 * until its setter is called.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MyTelephoneFareBean implements Serializable {
	private static final long serialVersionUID = 7236479075435155241L;

	// 可用余额
	private String availableBalance;

	// 基本账户
	private String basicAccount;

	// 赠送账户
	private String giveAccount;

	// 实时话费
	private String realTimeCharge;

	// 下次充话费日期
	private String nextChargeDate;

	// 我的昵称
	private String nickName;

	// 我的标签
	private String markedWords;

	// 姓名
	private String userName;

	// 图片地址
	private String picture;

	/**
	 * No relation between availableBalance, basicAccount and giveAccount is computed or checked
	 * here; each is set on its own.
	 */
	public String getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(String availableBalance) {
		this.availableBalance = availableBalance;
	}

	public String getBasicAccount() {
		return basicAccount;
	}

	public void setBasicAccount(String basicAccount) {
		this.basicAccount = basicAccount;
	}

	public String getGiveAccount() {
		return giveAccount;
	}

	public void setGiveAccount(String giveAccount) {
		this.giveAccount = giveAccount;
	}

	public String getRealTimeCharge() {
		return realTimeCharge;
	}

	public void setRealTimeCharge(String realTimeCharge) {
		this.realTimeCharge = realTimeCharge;
	}

	public String getNextChargeDate() {
		return nextChargeDate;
	}

	public void setNextChargeDate(String nextChargeDate) {
		this.nextChargeDate = nextChargeDate;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMarkedWords() {
		return markedWords;
	}

	public void setMarkedWords(String markedWords) {
		this.markedWords = markedWords;
	}

	/**
	 * picture is only an address string; this bean never loads the image.
	 */
	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

}
