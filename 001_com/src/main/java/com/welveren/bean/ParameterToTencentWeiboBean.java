package com.welveren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welveren.inter.ShareActivityInfo;
import com.welveren.inter.ShareInfo;

public class ParameterToTencentWeiboBean extends ParameterBean implements Parcelable, ShareInfo, ShareActivityInfo
{
	private Class shareClass;
	
	// Last constructed instance; the creator reads the parcel instead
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
	 * Must stay in step with the creator: five strings, then the class and the image. The
	 * activity and the music, video and resource beans are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(getShareTitle());
		dest.writeString(getShareContent());
		dest.writeString(getShareImageWebUrl());
		dest.writeString(getShareImageLocalPath());
		dest.writeString(getShareWebUrl());
		dest.writeValue(this.shareClass);
		dest.writeValue(getShareImage());
	}
	
	
	/**
	 * Every construction replaces the shared instance.
	 */
	public ParameterToTencentWeiboBean()
	{
	  instance = this;
	}
}
