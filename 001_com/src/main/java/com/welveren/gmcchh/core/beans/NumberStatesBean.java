/*
 * Tracks a newly chosen number with customer, pickup, contact, identity and SMS phone details; all
 * fields are public strings starting as "", so they are never null unless assigned null.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
*
*         Bean，用于记录新装入网的号码的状态
*/
public class NumberStatesBean implements Serializable
{

	private static final long serialVersionUID = 1640696172676875537L;
	
	// 选中的入网号码
	public String serialNumber = "";

	// 客户姓名
	public String consignee = "";

	// 自提号地市
	public String deliveryCity = "";

	// 自提号营业厅
	public String deliveryAddress = "";

	// 紧急联系号码
	public String cantactNumber = "";

	// 证件类型
	public String certificateType = "";

	// 证件号码
	public String certificateNumber = "";

	// 验证短信接收手机号码
	public String verifySmsPhone = "";
	
}
