/*
 * Groups one package type's remaining balance with a list of per-product items and flow totals.
 * packageType is an int code from 1 to 5. The item type is declared inside this file, so the
 * PackagesUseSubBean named here is the inner class, not the top-level class of the same name in
 * this package.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class PackagesUseBean implements Serializable {
	private static final long serialVersionUID = 3299450621220399099L;

	/**
	 * 1、语音套餐 2、短信套餐 3、彩信套餐 4、GPRS套餐 5、其它
	 * */
	private int packageType;

	/**
	 * 剩余数量
	 * */
	private String leavingsCount;

	/**
	 * 剩余产品单位
	 * */
	private String leavingsCountUnit;

	/**
	 * Elements are the inner PackagesUseSubBean. Each one holds a hidden reference to the
	 * enclosing PackagesUseBean, so serializing an element also serializes that outer object.
	 */
	private List<PackagesUseSubBean> subList;

	/** 流量套餐总量、购买的国内流量包数量及其单位 */
	private String allFlow;
	/**
	 * allFlowPari and allFlowUnit go with allFlow: per the comment above, total flow, the count of
	 * bought domestic flow packs, and their unit.
	 */
	private String allFlowPari;
	private String allFlowUnit;

	public String getAllFlow() {
		return allFlow;
	}

	public void setAllFlow(String allFlow) {
		this.allFlow = allFlow;
	}

	public String getAllFlowPari() {
		return allFlowPari;
	}

	public void setAllFlowPari(String allFlowPari) {
		this.allFlowPari = allFlowPari;
	}

	public String getAllFlowUnit() {
		return allFlowUnit;
	}

	public void setAllFlowUnit(String allFlowUnit) {
		this.allFlowUnit = allFlowUnit;
	}

	/**
	 * Int code: 1 voice, 2 SMS, 3 MMS, 4 GPRS, 5 other. The setter does not reject values outside
	 * this range.
	 */
	public int getPackageType() {
		return packageType;
	}

	public void setPackageType(int packageType) {
		this.packageType = packageType;
	}

	/**
	 * The remaining count is a string, and its unit is held separately in leavingsCountUnit.
	 */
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

	public List<PackagesUseSubBean> getSubList() {
		return subList;
	}

	public void setSubList(List<PackagesUseSubBean> subList) {
		this.subList = subList;
	}

	/**
	 * A non-static inner class, so an instance can only be created through an existing
	 * PackagesUseBean. It has the same package-level name as the top-level PackagesUseSubBean,
	 * which has a different field set.
	 */
	public class PackagesUseSubBean implements Serializable {

		private static final long serialVersionUID = 7202015069277185856L;
		private String prodId;
		private String prodCode;
		private String prodName;
		private String resource;
		private String resourceUnit;
		private String leaving;
		private String leavingUnit;
		private String effectiveDate;
		private String description;
		private String packageSpecialType;

		/**
		 * effectiveDate, description and packageSpecialType appear only in this inner class, not
		 * in the top-level PackagesUseSubBean.
		 */
		public String getEffectiveDate() {
			return effectiveDate;
		}

		public void setEffectiveDate(String effectiveDate) {
			this.effectiveDate = effectiveDate;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getPackageSpecialType() {
			return packageSpecialType;
		}

		public void setPackageSpecialType(String packageSpecialType) {
			this.packageSpecialType = packageSpecialType;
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

	}
}
