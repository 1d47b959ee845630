/*
 * Carries a share's text fields, bitmap and a target class between components as an Android
 * Parcelable. writeToParcel writes the five strings first and then the class and bitmap as tagged
 * values. ParameterToAliPayBeanCreator reads them back in that same order, so adding or reordering
 * a field means changing both classes. The activity is kept only in memory and is not written, so
 * an unparceled bean returns null from getActivity.
 */
package com.welveren.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ParameterToAliPayBean implements Parcelable
{
	String shareTitle;
	String shareContent;
	String shareImageWebUrl;
	String shareImageLocalPath;
	String shareWebUrl;
	Bitmap shareImage;
	/**
	 * Raw Class, written with writeValue so that readValue can restore it by its type tag.
	 */
	Class shareClass;
	/**
	 * Private and left out of writeToParcel, unlike the package-private fields the creator assigns
	 * directly.
	 */
	private Activity activity;

	public Class getShareClass()
	{
		return shareClass;
	}

	public void setShareClass(Class shareClass)
	{
		this.shareClass = shareClass;
	}

	public Activity getActivity() {
    return activity;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public Bitmap getShareImage()
	{
		return shareImage;
	}

	public void setShareImage(Bitmap shareImage)
	{
		this.shareImage = shareImage;
	}

	public String getShareTitle()
	{
		return shareTitle;
	}

	public void setShareTitle(String shareTitle)
	{
		this.shareTitle = shareTitle;
	}

	public String getShareContent()
	{
		return shareContent;
	}

	public void setShareContent(String shareContent)
	{
		this.shareContent = shareContent;
	}

	public void setShareImageWebUrl(String shareImageWebUrl)
	{
		this.shareImageWebUrl = shareImageWebUrl;
	}

	public String getShareImageWebUrl()
	{
		return shareImageWebUrl;
	}

	public String getShareImageLocalPath()
	{
		return shareImageLocalPath;
	}

	public void setShareImageLocalPath(String shareImageLocalPath)
	{
		this.shareImageLocalPath = shareImageLocalPath;
	}

	public String getShareWebUrl()
	{
		return shareWebUrl;
	}

	public void setShareWebUrl(String shareWebUrl)
	{
		this.shareWebUrl = shareWebUrl;
	}

	/**
	 * Android finds this field by name when unparceling, so it must stay public, static and named
	 * CREATOR.
	 */
	public static final Parcelable.Creator<ParameterToAliPayBean> CREATOR = new ParameterToAliPayBeanCreator();

	@Override
	public int describeContents()
	{
		// Zero means no file descriptors are flagged among the contents.
		return 0;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order is the contract with the creator: title, content, image URL, local path, web
		// URL. A null string keeps its position and reads back as null.
		dest.writeString(shareTitle);
		dest.writeString(shareContent);
		dest.writeString(shareImageWebUrl);
		dest.writeString(shareImageLocalPath);
		dest.writeString(shareWebUrl);

		// writeValue puts a type tag before each value, null included, so the creator reads both
		// back with readValue and a cast.
		dest.writeValue(this.shareClass);
		dest.writeValue(this.shareImage);
	}
}
