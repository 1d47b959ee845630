/*
 * Describes one precondition on an offer. The type string decides which other fields apply: url
 * for type 1, content and funcode for types 2 and 3. The meaning of message also changes with
 * type, from a toast text to a back-button prompt.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class PreConditionListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 1：HTML模式（型） 2：内联链接模式（型） 3：多层跳转到套餐列表模式（型）
	 */
	private String type;
	/**
	 * type=1 HTML 地址链接地址地址
	 */
	private String url;
	/**
	 * type=2 ,3 为内联广乐推送连接地址
	 */
	private String content;
	/**
	 * type=2,3 为特权信息的资费代码
	 */
	private String funcode;

	/**
	 * type=1为toast信息提示 type=2为返回按钮提示信息
	 */
	private String message;

	/**
	 * Message meaning depends on type, so read it together with getType.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Applies when type is "1"; for other types it may be unset.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Tariff code used when type is "2" or "3".
	 */
	public String getFuncode() {
		return funcode;
	}

	public void setFuncode(String funcode) {
		this.funcode = funcode;
	}

}
