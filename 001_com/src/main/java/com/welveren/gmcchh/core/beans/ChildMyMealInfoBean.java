/*
 * Holds a child item's name, total, remaining amount and logo URL as strings. Only
 * childMealLogoUrl starts as an empty string, so getChildMealLogoUrl returns "" rather than null
 * until a setter call replaces it. Total and left are text, and no check keeps left within total.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/*
 * 计费规则中子业务bean
 */
public class ChildMyMealInfoBean implements Serializable {

	private String childMealName; // 子业务名字
	
	private String childMealTotal; // 子业务总用量
	
	private String childMealLeft;// 子子业务剩余量
	
	private String childMealLogoUrl = ""; // 品牌图片URL
	
	public String getChildMealLogoUrl() {
		return childMealLogoUrl;
	}

	public void setChildMealLogoUrl(String childMealLogoUrl) {
		this.childMealLogoUrl = childMealLogoUrl;
	}
	
	
	public String getChildMealName() {
		return childMealName;
	}

	public void setChildMealName(String childMealName) {
		this.childMealName = childMealName;
	}

	public String getChildMealTotal() {
		return childMealTotal;
	}

	public void setChildMealTotal(String childMealTotal) {
		this.childMealTotal = childMealTotal;
	}

	public String getChildMealLeft() {
		return childMealLeft;
	}

	public void setChildMealLeft(String childMealLeft) {
		this.childMealLeft = childMealLeft;
	}

	
}
