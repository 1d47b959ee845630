package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BusinessManagementSubTypeBean implements Serializable{
	/**
	 * Fixed ID keeps stored instances readable across added fields. Changing the value breaks
	 * them.
	 */
	private static final long serialVersionUID = 2776730140140709338L;
	/*
	 * 品牌名
	 */
	private String brand;
	/*
	 * 图标地址
	 */
	private String image;
	/*
	 * 业务名称
	 */
	private String name;
	/*
	 * 包月费用
	 */
	private String price;
	/*
	 * 地址对象
	 */
	private boolean urlobj;

	/*
	 * 具体地址
	 */
	private String url;
	
	/*
	 * 是否已经开通 1已开通 2未开通
	 */
	private String power;
	/*
	 * 显示通道
	 */
	private String channelId;
	/*
	 * 编号
	 */
	private String code;

	/**
	 * 获得:String brand
	 * 
	 * @return brand
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * 设置:String brand
	 * 
	 * @param brand
	 */
	public void setBrand(String brand) {
		this.brand = brand;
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
	 * 获得:String name
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置:String name
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 获得:boolean urlobj
	 * 
	 * @return urlobj
	 */
	public boolean isUrlobj() {
		// The getter name makes the JavaBeans property urlobj, in lower case.
		// BusinessManageSelectedBean uses urlObj, so the two are not interchangeable under
		// name-based mapping.
		return urlobj;
	}

	/**
	 * 设置:boolean urlobj
	 * 
	 * @param urlobj
	 */
	public void setUrlobj(boolean urlobj) {
		this.urlobj = urlobj;
	}

	/**
	 * 获得:String url
	 * 
	 * @return url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置:String url
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获得:String power
	 * 
	 * @return power
	 */
	public String getPower() {
		// power holds the text "1" or "2". A null or any other value matches neither state.
		return power;
	}

	/**
	 * 设置:String power
	 * 
	 * @param power
	 */
	public void setPower(String power) {
		this.power = power;
	}

	/**
	 * 获得:String channelId
	 * 
	 * @return channelId
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * 设置:String channelId
	 * 
	 * @param channelId
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * 获得:String code
	 * 
	 * @return code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 设置:String code
	 * 
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

}
