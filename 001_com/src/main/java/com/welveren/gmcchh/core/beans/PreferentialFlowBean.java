/*
 * Describes one flow package in the promotion list: code, name, icon, a flag for URL-type tariffs,
 * address, permission, channel and price. The boolean urlobj uses an is-style getter, and all
 * other fields are strings.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * <dl>
 * <dt>PreferentialFlowBean.java</dt>
 * <dd>Description:大聚惠流量包</dd>
 * </dl>
 * 
 */

public class PreferentialFlowBean implements Serializable {

	private static final long serialVersionUID = 3491029223162201644L;

	/**
	 * 业务代码
	 */
	private String code;
	/**
	 * 业务名称
	 */
	private String name;
	/**
	 * 业务图标
	 */
	private String image;
	/**
	 * 是否使用url类型资费
	 */
	private boolean urlobj;
	/**
	 * 接口地址
	 */
	private String url;
	/**
	 * 权限
	 */
	private String power;
	/**
	 * 渠道ID
	 */
	private String channelId;

	/**
	 * 价格
	 * */
	private String price;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * When true, the package uses a URL-type tariff, and url holds the address to call.
	 */
	public boolean isUrlobj() {
		return urlobj;
	}

	public void setUrlobj(boolean urlobj) {
		this.urlobj = urlobj;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Permission value kept as a raw string, not checked here.
	 */
	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Price is an unparsed string with no unit stated.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	
	
}
