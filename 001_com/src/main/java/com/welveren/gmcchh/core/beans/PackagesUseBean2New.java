/*
 * Describes a package's usage: total, used, remaining and exceeded amounts, each with its unit
 * code. It also carries a has-more flag, an order flag, a resource id and a list of top-level
 * PackagesUseSubBean items. Unlike PackagesUseBean, packageType is a string here, and all amounts
 * and units are unparsed strings.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class PackagesUseBean2New implements Serializable {
	private static final long serialVersionUID = 6431266734296336763L;

	/**
	 * 1、语音套餐 2、短信套餐 3、彩信套餐 4、GPRS套餐 5、其它
	 * */
	private String packageType;
	/**是否有更多1或0**/
	private String hasMore;
	/**
	 * 总的资源量
	 * */
	private String resourcesCount;
	/**
	 * 资源计量单位(1:条 2 分钟 3 兆字节(Mbyte))
	 * */
	private String resourcesCountUnit;
	/**
	 * 已使用的资源量
	 * */
	private String usedresCount;
	/**
	 * 已使用的资源量计量单位(1:条 2 分钟 3 兆字节(Mbyte))
	 * */
	private String usedresCountUnit;
	/**
	 * 剩余数量
	 * */
	private String leavingsCount;

	/**
	 * (语音2G：分钟,语音3G:元,短信本地:条,短信长途:条,GPRS:M...)。
	 * */
	private String leavingsCountUnit;
	/**
	 * 超出已使用的资源量
	 * */
	private String exceedusedCount ;
	/**
	 * 只能是数字，超出已使用的资源量计量单位 1流量（byte）2语音（分钟）
	 * */
	private String exceedusedCountUnit;
	/**是否是订购量(是否要刷新首页)1是订购量,0是累计量**/
	private String isOrder;
	/**
	 * 
	 * 一表示流量 二表示话费
	 */
	private int resId;
	/**
	 * Uses the top-level PackagesUseSubBean, because no inner class of that name is declared in
	 * this file.
	 */
	private List<PackagesUseSubBean> subBeanList;
	/**
	 * hasMore is "1" or "0" per its comment, held as a string, not a boolean.
	 */
	public String getHasMore() {
		return hasMore;
	}
	public void setHasMore(String hasMore) {
		this.hasMore = hasMore;
	}
	/**
	 * Static accessor that returns the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Same 1 to 5 codes as PackagesUseBean, but held as a string.
	 */
	public String getPackageType() {
		return packageType;
	}
	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}
	public String getResourcesCount() {
		return resourcesCount;
	}
	public void setResourcesCount(String resourcesCount) {
		this.resourcesCount = resourcesCount;
	}
	/**
	 * The unit codes are numeric strings, for example "3" for megabytes. The count and unit
	 * setters are independent, so callers must set both.
	 */
	public String getResourcesCountUnit() {
		return resourcesCountUnit;
	}
	public void setResourcesCountUnit(String resourcesCountUnit) {
		this.resourcesCountUnit = resourcesCountUnit;
	}
	public String getUsedresCount() {
		return usedresCount;
	}
	public void setUsedresCount(String usedresCount) {
		this.usedresCount = usedresCount;
	}
	public String getUsedresCountUnit() {
		return usedresCountUnit;
	}
	public void setUsedresCountUnit(String usedresCountUnit) {
		this.usedresCountUnit = usedresCountUnit;
	}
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
	/**
	 * The exceeded amount uses its own unit codes, 1 for bytes and 2 for minutes, which differ
	 * from the resource unit codes.
	 */
	public String getExceedusedCount() {
		return exceedusedCount;
	}
	public void setExceedusedCount(String exceedusedCount) {
		this.exceedusedCount = exceedusedCount;
	}
	

	public List<PackagesUseSubBean> getSubBeanList() {
		return subBeanList;
	}
	public void setSubBeanList(List<PackagesUseSubBean> subBeanList) {
		this.subBeanList = subBeanList;
	}	
	/**
	 * Int code: one for flow, two for call charges per its comment. Defaults to 0 when not set.
	 */
	public int getResId() {
		return resId;
	}
	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getExceedusedCountUnit() {
		return exceedusedCountUnit;
	}
	public void setExceedusedCountUnit(String exceedusedCountUnit) {
		this.exceedusedCountUnit = exceedusedCountUnit;
	}
	/**
	 * "1" means an ordered amount and "0" an accumulated amount. This class stores the flag only
	 * and does not act on it.
	 */
	public String getIsOrder() {
		return isOrder;
	}
	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}
	
	
}
