/*
 * Serializable holder of three strings, result, desc and levelName, set and read through plain
 * accessors; no code here checks or converts them.
 */
package com.welveren.gmcchh.newui.other.member.data.entity;

import java.io.Serializable;

public class RegisterResponseBean implements Serializable {
	/**
	 * Fixed so serialized copies stay readable while the fields keep their form.
	 */
	private static final long serialVersionUID = 339126135815236652L;
	private String result;

	/**
	 * 描述
	 */
	private String desc;

	private String levelName;
	
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
}
