/*
 * Describes one promotional offer: name, brand, cities, descriptions, times, links and handling
 * options, all stored as strings except modifyFlag. Identity is the id alone: equals and hashCode
 * both look only at id, so offers with the same id count as one in sets and maps whatever their
 * other fields hold.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * <dl>
 * <dt>Preferential.java</dt>
 * <dd>Description:推荐办理 大聚惠</dd>
 * </dl>
 * 
 */
public class Preferential implements Serializable {

	private static final long serialVersionUID = -1967613315725115139L;
	private String id;
	private String name;
	private String type;
	private String brand;
	private String comcity;
	private String predescription;
	private String imgurl;
	private String starttime;
	private String endtime;
	private String key;
	private String acdescription;
	private String prodescription;
	private String tip;
	private String url;
	private String power;
	private String channelId;
	private String category;
	private String webUrl;
	/**
	 * 分享url
	 */
	private String shareUrl;
	/**
	 * Field name kept as it is; the getter and setter use the same spelling.
	 */
	private String protocal;

	/**
	 * 优惠类型 ：follow 直接订购 stage三步业务办理,顺序：settlement(金额确认)，order(订购：微金融还是电信积分)，complete
	 */
	private String tag;
	/**
	 * 优惠是否清空 0 不清空 1 清空
	 */
	private int modifyFlag;

	/*
	 * 跨网城市
	 */
	private String uncomcity;
	/*
	 * 办理方式
	 */
	private String ctappmethod;
	private String pay;
	private String transactonline;
	private String tradescription;
	/** 创建时间 **/
	private String createTime;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getProtocal() {
		return protocal;
	}

	public void setProtocal(String protocal) {
		this.protocal = protocal;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getComcity() {
		return comcity;
	}

	public void setComcity(String comcity) {
		this.comcity = comcity;
	}

	public String getUncomcity() {
		return uncomcity;
	}

	public void setUncomcity(String uncomcity) {
		this.uncomcity = uncomcity;
	}

	public String getCtappmethod() {
		return ctappmethod;
	}

	public void setCtappmethod(String ctappmethod) {
		this.ctappmethod = ctappmethod;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getPredescription() {
		return predescription;
	}

	public void setPredescription(String predescription) {
		this.predescription = predescription;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getTransactonline() {
		return transactonline;
	}

	public void setTransactonline(String transactonline) {
		this.transactonline = transactonline;
	}

	public String getTradescription() {
		return tradescription;
	}

	public void setTradescription(String tradescription) {
		this.tradescription = tradescription;
	}

	public String getAcdescription() {
		return acdescription;
	}

	public void setAcdescription(String acdescription) {
		this.acdescription = acdescription;
	}

	public String getProdescription() {
		return prodescription;
	}

	public void setProdescription(String prodescription) {
		this.prodescription = prodescription;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Int flag, 0 or 1 per the field comment; the setter accepts any int.
	 */
	public int getModifyFlag() {
		return modifyFlag;
	}

	public void setModifyFlag(int modifyFlag) {
		this.modifyFlag = modifyFlag;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * 根据 id 来判断优惠是否相同
	 */
	@Override
	public boolean equals(Object o) {
		// The identity check comes first, so an offer always equals itself, even when its id is
		// null.
		if (this == o) {
			return true;
		}
		// A null id never matches another object, not even a different Preferential whose id is
		// also null. Without this check, id.equals below would throw.
		if (!(o instanceof Preferential) || this.id == null) {
			return false;
		}
		// Compares ids only; the other object's null id simply returns false.
		return this.id.equals(((Preferential) o).getId());
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0. Equal ids give equal hashes, which keeps hashCode consistent with
		// equals.
		return id == null ? 0 : id.hashCode();
	}

}
