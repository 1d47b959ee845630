/*
 * Describes one data product with its quota, remaining amount, gift amount, end date, product
 * class and a list of FlowsChilGiftBean child gift entries. Counts and units are separate strings
 * that are read in pairs, for example resourceCount together with resourceCountUnit. All fields
 * start null and are set through plain setters, and the child list is stored by reference.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class FlowsGiftsBean implements Serializable{

	private static final long serialVersionUID = 9027604439170346653L;
	//产品代码
	private String prodCode;
	//产品名称
	private String prodName;
	//本产品的流量配额
	private String resourceCount;
	//流量配额单位
	private String resourceCountUnit;
	//本产品剩余的流量量
	private String leavingsCount;
	//本产品剩余流量单位
	private String leavingsCountUnit;
	//赠送的流量礼包
	private String giftCount;
	//到期时间
	private String enddate;
	//赠送流量量的字段的list结构
	private List<FlowsChilGiftBean> childGift;

	private String prodClass;

	public String getProdClass() {
		return prodClass;
	}

	public void setProdClass(String prodClass) {
		this.prodClass = prodClass;
	}

	public String getProdCode() {
		return prodCode;
	}
	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}
	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public String getResourceCount() {
		return resourceCount;
	}
	public void setResourceCount(String resourceCount) {
		this.resourceCount = resourceCount;
	}
	public String getLeavingsCount() {
		return leavingsCount;
	}
	public void setLeavingsCount(String leavingsCount) {
		this.leavingsCount = leavingsCount;
	}
	public String getLeavingsCountUnit() {
		return leavingsCountUnit;
	}
	public void setLeavingsCountUnit(String leavingsCountUnit) {
		this.leavingsCountUnit = leavingsCountUnit;
	}
	public String getGiftCount() {
		return giftCount;
	}
	public void setGiftCount(String giftCount) {
		this.giftCount = giftCount;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public List<FlowsChilGiftBean> getChildGift() {
		return childGift;
	}
	public void setChildGift(List<FlowsChilGiftBean> childGift) {
		this.childGift = childGift;
	}
	/**
	 * The accessors for resourceCountUnit come after the list accessors, out of field order; they
	 * are the only way to read or set the quota unit.
	 */
	public String getResourceCountUnit() {
		return resourceCountUnit;
	}
	public void setResourceCountUnit(String resourceCountUnit) {
		this.resourceCountUnit = resourceCountUnit;
	}
	/**
	 * A static accessor for the version constant: it returns the same value with or without an
	 * instance and, being static, is not a bean property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
