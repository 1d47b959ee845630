/*
 * Serializable holder for the member-info reply: a result string, a description, a member flag and
 * two nested objects, RegistInfoBean and MemberInforBean. In MemberMainActivity the member flag
 * picks the path: true sends the bean to the detail fragment, which reads memberObj, and false
 * sends it to the register fragment.
 */
package com.welveren.gmcchh.newui.other.member.data.entity;

import java.io.Serializable;

/**
 * 会员信息的实体类
 */
public class GetMerberInfoResponseBean implements Serializable {
	/**
	 * Fixed value, so serialized copies stay readable as long as the fields keep their form;
	 * change it only to reject older data.
	 */
	private static final long serialVersionUID = 339126135815236654L;
	private String result;

	/**
	 * 描述
	 */
	private String desc;
	/**
	 * 如果为会员则为true
	 */
	private boolean member;

	/**
	 * 注册字段对应的相关信息
	 */
	private RegistInfoBean registObj;

	/**
	 * Read by the detail fragment only when member is true; it may be null, and the fragment
	 * checks for that before use.
	 */
	private MemberInforBean memberObj;
	public RegistInfoBean getRegistObj() {
		return registObj;
	}
	public void setRegistObj(RegistInfoBean registObj) {
		this.registObj = registObj;
	}
	public MemberInforBean getMemberObj() {
		return memberObj;
	}
	public void setMemberObj(MemberInforBean memberObj) {
		this.memberObj = memberObj;
	}
	public boolean isMember() {
		return member;
	}
	public void setMember(boolean member) {
		this.member = member;
	}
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
	
}
