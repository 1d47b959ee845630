/*
 * Holds one child business entry as seven strings: an id, a code, a name, begin and end times, an
 * image and a time, each read and set without conversion. Times stay text, so no date format, and
 * no ordering of begin before end, is checked. The class declares no serialVersionUID, so the
 * runtime derives one from the class shape. Adding or removing a field therefore changes it and
 * stops older serialized copies from loading.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/*
 * 子业务bean
 */
public class ChildBusinessInfoBean implements Serializable
{

	private String childProdId; // 子业务id

	private String childProdCode; // 子业务编码

	private String childName;// 子业务名字

	private String childBeginTime; // 子业务开通时间

	private String childEndTime; // 子业务结束时间

	private String childImage;// 子业务图标

	private String childTime; // 订购该项预计时间

	public String getChildTime()
	{
		return childTime;
	}

	public void setChildTime(String childTime)
	{
		this.childTime = childTime;
	}

	public String getChildProdId()
	{
		return childProdId;
	}

	public void setChildProdId(String childProdId)
	{
		this.childProdId = childProdId;
	}

	public String getChildProdCode()
	{
		return childProdCode;
	}

	public void setChildProdCode(String childProdCode)
	{
		this.childProdCode = childProdCode;
	}

	public String getChildName()
	{
		return childName;
	}

	public void setChildName(String childName)
	{
		this.childName = childName;
	}

	public String getChildBeginTime()
	{
		return childBeginTime;
	}

	public void setChildBeginTime(String childBeginTime)
	{
		this.childBeginTime = childBeginTime;
	}

	public String getChildEndTime()
	{
		return childEndTime;
	}

	public void setChildEndTime(String childEndTime)
	{
		this.childEndTime = childEndTime;
	}

	public String getChildImage()
	{
		return childImage;
	}

	public void setChildImage(String childImage)
	{
		this.childImage = childImage;
	}

}
