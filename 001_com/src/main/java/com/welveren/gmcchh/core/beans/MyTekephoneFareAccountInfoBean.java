/*
 * Pairs one account item title with its value as strings; the accessors store and return them
 * unchanged, and both are null until set.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MyTekephoneFareAccountInfoBean implements Serializable {
	private static final long serialVersionUID = 5522825453500769456L;

	// 项目名称
	private String infoTitle;

	// 项目值
	private String infoValue;

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getInfoValue() {
		return infoValue;
	}

	public void setInfoValue(String infoValue) {
		this.infoValue = infoValue;
	}

}
