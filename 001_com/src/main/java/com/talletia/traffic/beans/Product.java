/*
 * Data holder for a product offer with its id, name, fee description, applicable brand and
 * applicable city, where each setter is tagged with a SourceField name.
 */
package com.talletia.traffic.beans;

import com.talletia.traffic.annotation.SourceField;

public class Product {
	private String productId;//产品Id
	private String productName;//产品名称
	private String feeDesc;//资费描述
	private String fitBrand;//适用品牌
	private String fitCity;//适用城市
	public String getFeeDesc() {
		return feeDesc;
	}
	public String getFitBrand() {
		return fitBrand;
	}
	public String getFitCity() {
		return fitCity;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	/**
	 * The source names "feedes", "packageid" and "packagename" are the same ones NetWorkSpeedInfo
	 * uses for desc, packageId and packageName.
	 */
	@SourceField(sourceFieldName = "feedes")
	public void setFeeDesc(String feeDesc) {
		this.feeDesc = feeDesc;
	}
	@SourceField(sourceFieldName = "brand")
	public void setFitBrand(String fitBrand) {
		this.fitBrand = fitBrand;
	}
	/**
	 * fitCity takes its value from the source field "address".
	 */
	@SourceField(sourceFieldName = "address")
	public void setFitCity(String fitCity) {
		this.fitCity = fitCity;
	}
	@SourceField(sourceFieldName = "packageid")
	public void setProductId(String productId) {
		this.productId = productId;
	}
	@SourceField(sourceFieldName = "packagename")
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
}
