package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 产品分区规范变更和退订关系Bean
 * 
 *
 */
public class ProductAreaOptimizationOrderRelationBean implements Serializable {

	private static final long serialVersionUID = 9067229727841975967L;

	/** 是否提供订购 */
	private String isOrder;
	/** 产品管理信息 */
	private String productManagementInfo;
	/** 是否可退订 */
	private String isCancel;
	/** 是否已订购 */
	private int operatingState;

	/**
	 * 获取是否提供订购
	 * 
	 * @return isOrder
	 */
	public String getIsOrder() {
		// isOrder and isCancel are raw strings. Nothing here maps them to booleans, so compare the
		// text values.
		return isOrder;

	}

	/**
	 * 设置是否提供订购
	 * 
	 * @param isOrder
	 */
	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}

	/**
	 * 获取产品管理信息
	 * 
	 * @return productManagementInfo
	 */
	public String getProductManagementInfo() {
		return productManagementInfo;
	}

	/**
	 * 设置产品管理信息
	 * 
	 * @param productManagementInfo
	 */
	public void setProductManagementInfo(String productManagementInfo) {
		this.productManagementInfo = productManagementInfo;
	}

	/**
	 * 获取是否可退订
	 * 
	 * @return isCancel
	 */
	public String getIsCancel() {
		return isCancel;
	}

	/**
	 * 设置是否可退订
	 * 
	 * @param isCancel
	 */
	public void setIsCancel(String isCancel) {
		this.isCancel = isCancel;
	}

	/**
	 * 获取是否已订购
	 * 
	 * @return operatingState
	 */
	public int getOperatingState() {
		// Returns 0 when never set, since an int cannot be null. An unset state and a stored 0
		// look the same.
		return operatingState;
	}

	/**
	 * 设置是否已订购
	 * 
	 * @param operatingState
	 */
	public void setOperatingState(int operatingState) {
		this.operatingState = operatingState;
	}
}
