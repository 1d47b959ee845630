/*
 * Describes one product's resource and remaining amount, with units, business number, end date,
 * product class, a same-ness flag and a list of small gift entries. Every value is a string or
 * list stored exactly as set.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class PackagesUseSubBean implements Serializable {

	private static final long serialVersionUID = 993826520173141688L;
	private String prodId;
	private String prodCode;
	private String prodName;
	private String resource;
	private String resourceUnit;
	private String leaving;
	private String leavingUnit;
	private String businessNumber;
	private String endDate;
	/**
	 * Gift entries for this product; null unless set.
	 */
	private List<SmallGiftInfoBean> smallGiftInfoList;
	private String prodClass;
	/**
	 * String flag whose values are not checked here.
	 */
	private String isSame;

	public String getIsSame() {
		return isSame;
	}

	public void setIsSame(String isSame) {
		this.isSame = isSame;
	}

	public String getProdClass() {
		return prodClass;
	}

	public void setProdClass(String prodClass) {
		this.prodClass = prodClass;
	}

	/**
	 * Static accessor that returns the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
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

	/**
	 * resource and leaving each pair with their own unit string. Setting one value does not update
	 * its unit.
	 */
	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getResourceUnit() {
		return resourceUnit;
	}

	public void setResourceUnit(String resourceUnit) {
		this.resourceUnit = resourceUnit;
	}

	public String getLeaving() {
		return leaving;
	}

	public void setLeaving(String leaving) {
		this.leaving = leaving;
	}

	public String getLeavingUnit() {
		return leavingUnit;
	}

	public void setLeavingUnit(String leavingUnit) {
		this.leavingUnit = leavingUnit;
	}

	/**
	 * End date kept as a raw string, with no parsing or format check.
	 */
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getBusinessNumber() {
		return businessNumber;
	}

	public void setBusinessNumber(String businessNumber) {
		this.businessNumber = businessNumber;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<SmallGiftInfoBean> getSmallGiftInfoList() {
		return smallGiftInfoList;
	}

	public void setSmallGiftInfoList(List<SmallGiftInfoBean> smallGiftInfoList) {
		this.smallGiftInfoList = smallGiftInfoList;
	}

}
