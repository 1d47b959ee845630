/*
 * Holds a user's short-number group data as strings: the short number, a no-network flag, the plan
 * start date and the product name. Accessors only store and return these values, so a caller that
 * needs the flag as a boolean compares the string itself.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MyShortColonyInfoBean implements Serializable {
	private static final long serialVersionUID = -3306611787965487292L;

	// 我的短号
	private String myShortNumber;

	// 我的不上网状态(如果为1则不上网)
	private String myNoNetwork;

	// 套餐生效日期
	private String beginTime;

	// 所属产品名称
	private String prodName;

	public String getMyShortNumber() {
		return myShortNumber;
	}

	public void setMyShortNumber(String myShortNumber) {
		this.myShortNumber = myShortNumber;
	}

	public String getMyNoNetwork() {
		return myNoNetwork;
	}

	public void setMyNoNetwork(String myNoNetwork) {
		this.myNoNetwork = myNoNetwork;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

}
