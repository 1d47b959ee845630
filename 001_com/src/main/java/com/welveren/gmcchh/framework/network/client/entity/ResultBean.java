/*
 * A serializable pair of a result value and its description, both plain strings set without
 * validation.
 */
package com.welveren.gmcchh.framework.network.client.entity;

import java.io.Serializable;

public class ResultBean implements Serializable {

	/**
	 * A fixed version id, so stored copies stay readable when this class is rebuilt.
	 */
	private static final long serialVersionUID = -6529639886953915393L;
	private String result;// 结果
	private String desc;// 描述

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
