/*
 * Describes one prize of an activity as five strings: a remaining amount, two picture values, an
 * address URL and a description. SharkActivityExplianActivity hands a list of these to
 * PrizePagerAdapter for its horizontal list.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;

public class PrizeInfoBean implements Serializable{

	/**
	 * Stored as a string, so any count arithmetic needs the caller to parse it first.
	 */
	private String	remainAmount;

	private String	bottomPicture;

	private String	explainPicture;
	
	private String addressUrl;
	
	private String prizeDesc;

	public String getPrizeDesc() {
		return prizeDesc;
	}

	public void setPrizeDesc(String prizeDesc) {
		this.prizeDesc = prizeDesc;
	}

	public String getExplainPicture() {
		return explainPicture;
	}

	public void setExplainPicture(String explainPicture) {
		this.explainPicture = explainPicture;
	}

	public String getRemainAmount() {
		return remainAmount;
	}

	public void setRemainAmount(String remainAmount) {
		this.remainAmount = remainAmount;
	}

	public String getBottomPicture() {
		return bottomPicture;
	}

	public void setBottomPicture(String bottomPicture) {
		this.bottomPicture = bottomPicture;
	}

	public String getAddressUrl() {
		return addressUrl;
	}

	public void setAddressUrl(String addressUrl) {
		this.addressUrl = addressUrl;
	}


}
