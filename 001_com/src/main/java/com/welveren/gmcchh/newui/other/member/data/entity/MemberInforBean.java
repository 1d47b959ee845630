/*
 * Serializable member section of the member-info reply, holding level code, level name, a
 * description and the privilege list. MemberDetailFragment passes memberLevel to its presenter,
 * shows memberDesc and levelName in the list header, and hands the privilege list to
 * PrivilegeAdapter.
 */
package com.welveren.gmcchh.newui.other.member.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员信息的会员相关信息
 */
public class MemberInforBean implements Serializable {
	private static final long serialVersionUID = 339126135815236656L;

	// 会员等级
	private String memberLevel;
	// 等级名称
	private String levelName;
	// 相关描述
	private String memberDesc;

	/**
	 * 特权列表
	 */
	private List<PrivilegeInfoBean> privilege;

	/**
	 * Returns the held list itself, not a copy, so changes through it reach this bean; a null list
	 * goes to the adapter as null.
	 */
	public List<PrivilegeInfoBean> getPrivilege() {
		return privilege;
	}

	public void setPrivilege(List<PrivilegeInfoBean> privilege) {
		this.privilege = privilege;
	}

	public String getMemberDesc() {
		return memberDesc;
	}

	public void setMemberDesc(String memberDesc) {
		this.memberDesc = memberDesc;
	}

	public String getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
