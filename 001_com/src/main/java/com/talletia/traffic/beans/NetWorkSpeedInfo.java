/*
 * Holds one data-package record: package identity, billing product code, experience-package flag,
 * validity, price, description, order status and an on/off button state. Each String setter
 * carries a SourceField annotation naming the source field it corresponds to. btnStatus has no
 * annotation and is set only through its plain setter. The class constants give the "1"/"0" string
 * values for the experience and ordered flags and the 1/0/-1 integer values for the button state.
 */
package com.talletia.traffic.beans;

import com.talletia.traffic.annotation.SourceField;

public class NetWorkSpeedInfo {

	//体验包开通与否：是
	public static final String NETWORK_Experience_PACKAGE_1 = "1";
	//体验包开通与否: 否
	public static final String NETWORK_Experience_PACKAGE_0 = "0";
	//用户是否已开通流量包 是
	public static final String NETWORK_SPEED_PACKAGE_ORDERED_1 = "1";
	//用户是否已开通流量包 否
	public static final String NETWORK_SPEED_PACKAGE_ORDERED_0 = "0";
	
	/**
	 * 按钮状态：开启
	 */
	public static final int ORDER_BUTTON_STATUS_ON = 1;
	/**
	 * 按钮状态： 关闭
	 */
	public static final int ORDER_BUTTON_STATUS_OFF = 0;
	/**
	 * 按钮状态： 不可用
	 */
	public static final int ORDER_BUTTON_STATUS_DISABLE = -1;
	
	private String packageId;//流量包ID
	private String packageName;//流量包名称
	private String productCode;//自动计费产品编码
	private String isExperienceFlag;//体验包标识位
	private String validTime;//有效时长
	private String price; //价格
	private String desc;//流量描述
	private String orderStatus;//订购状态
	/**
	 * Besides the 0 and 1 noted here, the class also defines ORDER_BUTTON_STATUS_DISABLE as -1.
	 */
	private int btnStatus;//开启/关闭 按钮 状态(0:关闭 ,1 ：开启)
	public int getBtnStatus() {
		return btnStatus;
	}
	public void setBtnStatus(int btnStatus) {
		this.btnStatus = btnStatus;
	}
	

	public String getDesc() {
		return desc;
	}
	public String getIsExperienceFlag() {
		return isExperienceFlag;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getPackageId() {
		return packageId;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getPrice() {
		return price;
	}
	public String getProductCode() {
		return productCode;
	}
	public String getValidTime() {
		return validTime;
	}
	/**
	 * Source names do not always match property names: desc comes from "feedes", orderStatus from
	 * "recordstatus" and productCode from "packagecode".
	 */
	@SourceField(sourceFieldName = "feedes")
	public void setDesc(String desc) {
		this.desc = desc;
	}
	@SourceField(sourceFieldName = "experienceflag")
	public void setIsExperienceFlag(String isExperienceFlag) {
		this.isExperienceFlag = isExperienceFlag;
	}
	@SourceField(sourceFieldName = "recordstatus")
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	@SourceField(sourceFieldName = "packageid")
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	@SourceField(sourceFieldName = "packagename")
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	@SourceField(sourceFieldName = "price")
	public void setPrice(String price) {
		this.price = price;
	}
	@SourceField(sourceFieldName = "packagecode")
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	@SourceField(sourceFieldName = "validtime")
	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}
	/**
	 * Writes packageId, packageName, isExperienceFlag, validTime, price, desc and orderStatus,
	 * each as name:value followed by a semicolon. productCode and btnStatus are left out, and a
	 * null field appears as "null".
	 */
	@Override
	public String toString() {
		    StringBuffer sb=new StringBuffer();
		    sb.append("packageId:").append(packageId).append(";");
		    sb.append("packageName:").append(packageName).append(";");
		    sb.append("isExperienceFlag:").append(isExperienceFlag).append(";");
		    sb.append("validTime:").append(validTime).append(";");
		    sb.append("price:").append(price).append(";");
		    sb.append("desc:").append(desc).append(";");
		    sb.append("orderStatus:").append(orderStatus).append(";");
		    return sb.toString();
	}
}
