/*
 * Describes one selectable business entry as seven independent fields with paired accessors. power
 * is a String, so comparisons need equals, e.g. "1".equals(bean.getPower()), which gives false
 * when power is null. urlObj is a primitive boolean that defaults to false and is read through
 * isUrlObj, so bean tools map it to a property named urlObj.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BusinessManageSelectedBean implements Serializable {
	private static final long serialVersionUID = -84117545807083292L;
	/*
	 * 业务名称
	 */
	private String name;
	/*
	 * 图标地址
	 */
	private String image;
	/*
	 * 地址对象
	 */
	private boolean urlObj;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isUrlObj() {
		return urlObj;
	}

	public void setUrlObj(boolean urlObj) {
		this.urlObj = urlObj;
	}

}
