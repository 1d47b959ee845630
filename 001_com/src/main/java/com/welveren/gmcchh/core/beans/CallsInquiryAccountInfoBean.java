/*
 * Holds a list of group titles, a map from a string to a list of child titles, two
 * string-to-string value maps, and one ConsumptionSituationBean.MonthConsumptionBean in data.
 * Collections are stored and returned by reference, and nothing checks that keys in one map appear
 * in another. The field types are interfaces, so serializing the bean throws
 * NotSerializableException unless the stored implementations and data are serializable.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CallsInquiryAccountInfoBean implements Serializable
{

	private static final long serialVersionUID = -6786689938226361244L;
	private List<String> groupTitle;
	private Map<String, String> groupTitleValue;
	private Map<String, List<String>> childTitle;
	private Map<String, String> childTitleValue;
	private ConsumptionSituationBean.MonthConsumptionBean data;

	public List<String> getGroupTitle()
	{
		return groupTitle;
	}

	public void setGroupTitle(List<String> groupTitle)
	{
		this.groupTitle = groupTitle;
	}

	public Map<String, String> getGroupTitleValue()
	{
		return groupTitleValue;
	}

	public void setGroupTitleValue(Map<String, String> groupTitleValue)
	{
		this.groupTitleValue = groupTitleValue;
	}

	public Map<String, List<String>> getChildTitle()
	{
		return childTitle;
	}

	public void setChildTitle(Map<String, List<String>> childTitle)
	{
		this.childTitle = childTitle;
	}

	public Map<String, String> getChildTitleValue()
	{
		return childTitleValue;
	}

	public void setChildTitleValue(Map<String, String> childTitleValue)
	{
		this.childTitleValue = childTitleValue;
	}

	public ConsumptionSituationBean.MonthConsumptionBean getData()
	{
		return data;
	}

	public void setData(ConsumptionSituationBean.MonthConsumptionBean data)
	{
		this.data = data;
	}

}
