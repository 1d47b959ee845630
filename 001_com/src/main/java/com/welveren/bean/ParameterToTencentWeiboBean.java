package com.welveren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welveren.inter.ShareActivityInfo;
import com.welveren.inter.ShareInfo;

public class ParameterToTencentWeiboBean extends ParameterBean implements Parcelable, ShareInfo, ShareActivityInfo
{
	private Class shareClass;
	
	// Last constructed instance; handed back by the creator instead of reading the parcel
	static ParameterToTencentWeiboBean instance;

	@Override
	public Class getShareClass()
	{
		return shareClass;
	}

	public void setShareClass(Class shareClass)
	{
		this.shareClass = shareClass;
	}

	public static final Parcelable.Creator<ParameterToTencentWeiboBean> CREATOR = new ParameterToTencentWeiboBeanCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes nothing. The creator reads no bytes either, so both sides agree on an empty payload.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
	}
	
	
	/**
	 * Every construction replaces the shared instance, so unparcelling yields the bean built most
	 * recently in this process.
	 */
	public ParameterToTencentWeiboBean()
	{
	  instance = this;
	}
}
