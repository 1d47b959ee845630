/*
 * Holds one group short-number member: name, long number, short number and location, all strings
 * with plain accessors.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 集团短号信息
 * 
 *
 */
public class ShortMemberListBean implements Serializable {

	/**
	 * A fixed serialization id; changing it stops earlier serialized entries from being read.
	 */
	private static final long serialVersionUID = 9057006651377918561L;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 长号
	 */
	private String longNum;
	/**
	 * 短号
	 */
	private String shortNum;
	/**
	 * 归属地
	 */
	private String place;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLongNum() {
		return longNum;
	}

	public void setLongNum(String longNum) {
		this.longNum = longNum;
	}

	/**
	 * The short number is a string, so leading zeros survive.
	 */
	public String getShortNum() {
		return shortNum;
	}

	public void setShortNum(String shortNum) {
		this.shortNum = shortNum;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

}
