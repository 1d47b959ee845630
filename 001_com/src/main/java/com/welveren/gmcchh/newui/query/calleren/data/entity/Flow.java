/*
 * Holds the data-usage figures of a query result as strings and derives display values from them.
 * leavingsCount is split into its number and a one-character unit, and percent is turned into a
 * fraction of 1.
 */
package com.welveren.gmcchh.newui.query.calleren.data.entity;

import java.io.Serializable;

public class Flow implements Serializable {
	private static final long serialVersionUID = 1212704441053461197L;
	/**
	 * 查询界面返回的实体包
 <flow>
 <isOrder>订购状态，若为true,查询流量，若为false,返回此leavings,<![CDATA[无法查询]]>，表示目前无流量包<![CDATA[]]></isOrder>
 <leavingsCount>剩余流量，单位是M<![CDATA[]]></leavingsCount>
 <percent>余量百分比，便于绘制进度条<![CDATA[]]></percent>
 <averageCount>平均每日可用<![CDATA[]]></averageCount>
 <exceedusedCount>超量使用预估<![CDATA[]]></exceedusedCount>
 <resourcesCount>套餐总流量，单位是M<![CDATA[]]></resourcesCount>
 <usedresCount>已使用的流量，单位是M<![CDATA[]]></usedresCount>
 </flow>
	 */
	public String isOrder;// 如果不为true,没有订购
	public String leavingsCount;// 剩余流量
	public String percent;// 余量百分比
	public String averageCount;// 平均每日可用(本月剩余天数平均，可用流量不够时显示)
	public String exceedusedCount;// 超量使用预估（已订购超出流量包后显示）
	public String resourcesCount;// 套餐总流量
	public String usedresCount;// 已使用的流量

	/**
	 * For "512M" this returns "512", and getLeavingsCountUnit returns "M"; null or one-character
	 * input gives null from both.
	 */
	public String getLeavingsCountNumber() {
		return stripLastChar(leavingsCount);
	}

	public String getLeavingsCountUnit() {
		return lastChar(leavingsCount);
	}

	private String stripLastChar(String str) {
		if (str != null && str.length() > 1) {
			return str.substring(0, str.length() - 1);
		}
		return null;
	}

	private String lastChar(String str) {
		if (str != null && str.length() > 1) {
			return str.substring(str.length() - 1, str.length());
		}
		return null;
	}

	/**
	 * Drops the final character and divides by 100, so "80%" gives 0.8; null, one-character or
	 * unparsable text leaves 0.
	 */
	public float getColorJudgePercentNumber() {
		float temp = 0;
		if (percent != null && percent.length() > 1) {
			try {
				temp = Float.parseFloat(percent.substring(0, percent.length() - 1))
						/ 100;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return temp;
	}
	/**
	 * Returns the same value as getColorJudgePercentNumber.
	 */
	public float getLeftPercentNumber() {
		return getColorJudgePercentNumber();
	}
}
