/*
 * Serializable section of the member-info reply that arrives as registObj in
 * GetMerberInfoResponseBean, carrying a level name, level description and privilege description as
 * plain strings with getters and setters.
 */
package com.welveren.gmcchh.newui.other.member.data.entity;

import java.io.Serializable;

public class RegistInfoBean implements Serializable {
	/**
	 * Each bean in this package keeps its own fixed value, differing here only in the last digit.
	 */
	private static final long serialVersionUID = 339126135815236651L;
	// 等级名称
	private String levelName;

	// 等级描述
	private String levelDesc;

	// 特权描述
	private String privilegeDesc;

	public String getPrivilegeDesc() {
		return privilegeDesc;
	}

	public void setPrivilegeDesc(String privilegeDesc) {
		this.privilegeDesc = privilegeDesc;
	}

	public String getLevelDesc() {
		return levelDesc;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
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
