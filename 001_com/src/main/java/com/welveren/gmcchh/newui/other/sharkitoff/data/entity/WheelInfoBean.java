/*
 * Describes one wheel entry: a wheel type, a prize type name, a prize name and a picture. Three
 * constructors cover an empty entry, a type-only entry and a fully filled one, and the setters can
 * fill in the rest later.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;

public class WheelInfoBean implements Serializable {

	private String wheelType;
	private String	prizeTypeName;
	private String	prizeName;
	/**
	 * 奖池图片
	 */
	private String		wheelPicture;
	
	public WheelInfoBean() {
	  }
	
	/**
	 * Sets only the wheel type; the other three fields stay null.
	 */
	public WheelInfoBean(String wheelType) {
		this.wheelType=wheelType;
	}
	/**
	 * The argument order is type, prize type name, prize name, then picture.
	 */
	public WheelInfoBean(String wheelType,String prizeTypeName,String prizeName,String wheelPicture) {
		this.wheelType=wheelType;
		this.prizeTypeName=prizeTypeName;
		this.prizeName=prizeName;
		this.wheelPicture=wheelPicture;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public String getPrizeTypeName() {
		return prizeTypeName;
	}

	public void setPrizeTypeName(String prizeTypeName) {
		this.prizeTypeName = prizeTypeName;
	}

	public String getWheelPicture() {
		return wheelPicture;
	}

	public void setWheelPicture(String wheelPicture) {
		this.wheelPicture = wheelPicture;
	}

	public String getWheelType() {
		return wheelType;
	}

	public void setWheelType(String wheelType) {
		this.wheelType = wheelType;
	}
}
