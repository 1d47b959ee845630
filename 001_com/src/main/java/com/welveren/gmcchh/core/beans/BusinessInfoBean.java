package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 业务信息
 * 
 * 
 */
@SuppressWarnings("serial")
public class BusinessInfoBean implements Serializable {
	/**
	 * 该类订购数目
	 */
	private String totalNumber;

	/**
	 * 该类费用项总价
	 */
	private String totalPrice;
	
	/**
	 * 该类订购集合
	 */
	private List<GroupBusinessInfoBean> groups;

	/**
	 * 获得:String totalNumber
	 * 
	 * @return totalNumber
	 */
	public String getTotalNumber() {
		// totalNumber and totalPrice are set apart from groups. Nothing checks that totalNumber
		// matches groups.size(). With no serialVersionUID declared, any change to this class
		// alters the computed ID and stored instances stop loading.
		return totalNumber;
	}

	/**
	 * 设置:String totalNumber
	 * 
	 * @param totalNumber
	 */
	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	/**
	 * 获得:String totalPrice
	 * 
	 * @return totalPrice
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * 设置:String totalPrice
	 * 
	 * @param totalPrice
	 */
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * 获得:List<GroupBusinessInfoBean> groups
	 * 
	 * @return groups
	 */
	public List<GroupBusinessInfoBean> getGroups() {
		return groups;
	}

	/**
	 * 设置:List<GroupBusinessInfoBean> groups
	 * 
	 * @param groups
	 */
	public void setGroups(List<GroupBusinessInfoBean> groups) {
		this.groups = groups;
	}
	

}
