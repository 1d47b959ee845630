/*
 * Pairs the current meal type name with a list of PackageMarketBean offers.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class PreferentialRechargeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String currentMealName;//当前使用套餐类型
	private List<PackageMarketBean> packageMarket;
	public String getCurrentMealName() {
		return currentMealName;
	}
	public void setCurrentMealName(String currentMealName) {
		this.currentMealName = currentMealName;
	}
	/**
	 * Returns the stored list itself; null unless set.
	 */
	public List<PackageMarketBean> getPackageMarket() {
		return packageMarket;
	}
	public void setPackageMarket(List<PackageMarketBean> packageMarket) {
		this.packageMarket = packageMarket;
	}
	
	
}
