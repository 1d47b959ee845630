/*
 * Describes one offer in the privilege area: id, name, validity times, introduction, a link for
 * its tariff page and display flags. It also holds three lists: sub-market items, preconditions
 * and meal packages. All flags and times are kept as plain strings, so callers compare text rather
 * than booleans. Each setter stores the list reference it receives as it is.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * <dl>
 * <dt>PackageMarketBean.java</dt>
 * <dd>Description:特权专区</dd>
 * </dl>
 * 
 */

public class PackageMarketBean implements Serializable {
	/**
	 * 编码
	 */
	private String commodityId;
	/**
	 * 名称
	 */
	private String commodityName;
	/**
	 * 生效时间
	 */
	private String effectiveTime;
	/**
	 * 失效时间
	 */
	private String failureTime;
	/**
	 * 资费简介
	 */
	private String introduction;
	/**
	 * 资费HTML 显示地址
	 */
	private String linkUrl;
	/**
	 * 协议约束订购标识
	 */
	private String agreement;
	/**
	 * 附加包列表
	 */
	private List<SubMarketListBean> subMarketList;
	/**
	 * 图标地址
	 */
	private String commodityDesc;
	/**
	 * 当前套餐类型（1G,2G,3G,4G等）
	 */
	private String currentMealName;
	/**
	 * 是否步用户发起多层跳转标识
	 */
	private String isInitiate;
	/**
	 * 是否热
	 */
	private String isHot;
	/**
	 * 是否新
	 */
	private String isNew;
	/**
	 * 是否是当前套餐的最高档位
	 */
	private String isMaxQuota;
	/**
	 * 资费功能编码
	 */
	private String functionCode;
	/**
	 * 前端传FunctionCode
	 */
	private String functionId;
	/**
	 * 前置条件集合
	 */
	private List<PreConditionListBean> preConditionList;
	/**
	 * 套餐集合
	 */
	private List<MealPackageListBean> mealPackageList;

	/**
	 * functionCode is the tariff function code; functionId is a separate field for the code sent
	 * from the front end. The two are stored independently, and nothing here copies one into the
	 * other.
	 */
	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	/**
	 * isInitiate, isHot, isNew and isMaxQuota are string flags. This class does not check or
	 * convert their values.
	 */
	public String getIsInitiate() {
		return isInitiate;
	}

	public void setIsInitiate(String isInitiate) {
		this.isInitiate = isInitiate;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getIsMaxQuota() {
		return isMaxQuota;
	}

	public void setIsMaxQuota(String isMaxQuota) {
		this.isMaxQuota = isMaxQuota;
	}

	/**
	 * May return null when no meal package list was set; callers should check before iterating.
	 */
	public List<MealPackageListBean> getMealPackageList() {
		return mealPackageList;
	}

	public void setMealPackageList(List<MealPackageListBean> mealPackageList) {
		this.mealPackageList = mealPackageList;
	}

	/**
	 * Preconditions are PreConditionListBean entries, and their type field decides which of their
	 * other fields apply. Null is returned if none were set.
	 */
	public List<PreConditionListBean> getPreConditionList() {
		return preConditionList;
	}

	public void setPreConditionList(List<PreConditionListBean> preConditionList) {
		this.preConditionList = preConditionList;
	}

	/**
	 * Despite its name, commodityDesc is documented as holding the icon address.
	 */
	public String getCommodityDesc() {
		return commodityDesc;
	}

	public void setCommodityDesc(String commodityDesc) {
		this.commodityDesc = commodityDesc;
	}

	public String getCurrentMealName() {
		return currentMealName;
	}

	public void setCurrentMealName(String currentMealName) {
		this.currentMealName = currentMealName;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	/**
	 * Effective and failure times are kept as raw strings, so no format or ordering between them
	 * is enforced.
	 */
	public String getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public String getFailureTime() {
		return failureTime;
	}

	public void setFailureTime(String failureTime) {
		this.failureTime = failureTime;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * Address of the HTML page that shows this tariff.
	 */
	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getAgreement() {
		return agreement;
	}

	public void setAgreement(String agreement) {
		this.agreement = agreement;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller affect this bean.
	 */
	public List<SubMarketListBean> getSubMarketList() {
		return subMarketList;
	}

	public void setSubMarketList(List<SubMarketListBean> subMarketList) {
		this.subMarketList = subMarketList;
	}

	/**
	 * Constant identifier for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

}
