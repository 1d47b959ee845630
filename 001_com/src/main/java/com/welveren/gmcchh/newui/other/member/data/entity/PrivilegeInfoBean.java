/*
 * Serializable entry of the privilege list in MemberInforBean, with an index, title, image, link
 * and description, all kept as strings. It only holds values through plain getters and setters;
 * none of its code checks or converts them.
 */
package com.welveren.gmcchh.newui.other.member.data.entity;

import java.io.Serializable;

/**
 * 特权信息
 */
public class PrivilegeInfoBean implements Serializable {
	private static final long serialVersionUID = 339126135815236653L;
	/**
	 * Kept as a String, so nothing here checks that it is numeric.
	 */
	private String index;

	/**
	 * 特权名称
	 */
	private String title;

	/**
	 * 特权图片
	 */
	private String image;

	/**
	 * 跳转链接
	 */
	private String url;
	/**
	 * 特权描述
	 */
	private String desc;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
