package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BusinessManagementTypeBean implements Serializable{
	/**
	 * Changing this ID makes previously serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7577184186890158168L;
	/*
	 * 子业务Id
	 */
	private String prodType;
	/*
	 * 图标地址
	 */
	private String image;
	/*
	 * 业务介绍
	 */
	private String introduction;

	/**
	 * 获得:String prodType
	 * 
	 * @return prodType
	 */
	public String getProdType() {
		// prodType is kept as a string id and is not checked against any list of subtypes.
		return prodType;
	}

	/**
	 * 设置:String prodType
	 * 
	 * @param prodType
	 */
	public void setProdType(String prodType) {
		this.prodType = prodType;
	}

	/**
	 * 获得:String image
	 * 
	 * @return image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * 设置:String image
	 * 
	 * @param image
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * 获得:String introduction
	 * 
	 * @return introduction
	 */
	public String getIntroduction() {
		return introduction;
	}

	/**
	 * 设置:String introduction
	 * 
	 * @param introduction
	 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

}
