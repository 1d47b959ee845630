/*
 * Holds one shop product record as strings: id, name, brand, city, category, sale and list prices,
 * sales count, time added, picture and small picture addresses, type, description, model and a
 * check-type flag. Each getter returns its field and each setter overwrites it with no parsing,
 * defaults or validation, so every field is null until set and numeric values such as salesPrice
 * and sales must be parsed by callers.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 商品信息
 * 
 */
public class MobileStoreModifyBean implements Serializable {
    /**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -8300678104226783984L;

	// 商品ID
	private String productID;

	// 商品名称
	private String productName;

	// 商品品牌
	private String productBrand;

	// 地市
	private String city;

	// 商品类别
	private String produstDisType;

	// 商品售价
	private String salesPrice;

	// 销量
	private String sales;

	// 添加时间
	private String addedTime;

	// 图片地址
	private String picUrl;

	// 类型
	private String type;

	// 描述
	private String desc;

	// 手机型号
	private String calls;

	// 价格
	private String price;

	// 小图
	private String smallPicUrl;
	
	// 录入标记
	private String checkType;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductBrand() {
		return productBrand;
	}

	public void setProductBrand(String productBrand) {
		this.productBrand = productBrand;
	}

	/**
	 * The property name is produstDisType, as spelled in the field and both accessors, so
	 * name-based binding must use that exact form.
	 */
	public String getProdustDisType() {
		return produstDisType;
	}

	public void setProdustDisType(String produstDisType) {
		this.produstDisType = produstDisType;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * salesPrice and price are separate strings; nothing here derives one from the other.
	 */
	public String getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(String salesPrice) {
		this.salesPrice = salesPrice;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getAddedTime() {
		return addedTime;
	}

	public void setAddedTime(String addedTime) {
		this.addedTime = addedTime;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCalls() {
		return calls;
	}

	public void setCalls(String calls) {
		this.calls = calls;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Independent of picUrl; setting one leaves the other unchanged.
	 */
	public String getSmallPicUrl() {
		return smallPicUrl;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

}
