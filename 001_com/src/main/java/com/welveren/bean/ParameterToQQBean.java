package com.welveren.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Packs a share's title, text, links, bitmap and target class into an Android Parcel for handing
 * to another component. writeToParcel emits the five strings and then the class and bitmap as
 * tagged values. ParameterToQQBeanCreator reads them back in exactly that sequence, so the two
 * methods must change together. The activity is held only in memory and is never written, so a
 * bean rebuilt from a parcel has a null activity.
 */
public class ParameterToQQBean implements Parcelable
{
	String shareTitle;
	String shareContent;
	String shareImageWebUrl;
	String shareImageLocalPath;
	String shareWebUrl;
	Bitmap shareImage;
	/**
	 * Target class; travels through the parcel as a tagged value and comes back through readValue
	 * with a cast.
	 */
	Class shareClass;
	/**
	 * Private and left out of the parcel; the other fields are package-private so the creator can
	 * fill them.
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

	public String getShareImageWebUrl()
	{
		return shareImageWebUrl;
	}

	public void setShareImageWebUrl(String shareImageWebUrl)
	{
		this.shareImageWebUrl = shareImageWebUrl;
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

	public Bitmap getShareImage()
	{
		return shareImage;
	}

	public void setShareImage(Bitmap shareImage)
	{
		this.shareImage = shareImage;
	}

	/**
	 * Looked up by name during unparceling, so its name and public static modifiers must stay as
	 * they are.
	 */
	public static final Parcelable.Creator<ParameterToQQBean> CREATOR = new ParameterToQQBeanCreator();

	@Override
	public int describeContents()
	{
		// Returns zero, so no file descriptors are flagged.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The string order here must match the creator: title, content, image URL, local path, web
		// URL. Null strings are allowed and read back as null.
		dest.writeString(shareTitle);
		dest.writeString(shareContent);
		dest.writeString(shareImageWebUrl);
		dest.writeString(shareImageLocalPath);
		dest.writeString(shareWebUrl);

		// Each writeValue call records a type tag with its value, so null or a set value both
		// round-trip through readValue.
		dest.writeValue(this.shareClass);
		dest.writeValue(this.shareImage);
	}
}
