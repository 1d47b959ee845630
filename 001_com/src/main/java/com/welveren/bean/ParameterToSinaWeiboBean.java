package com.welveren.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bundles a share's title, text, links, bitmap and target class as an Android Parcelable.
 * writeToParcel writes five strings and then the class and bitmap as tagged values.
 * ParameterToSinaWeiboBeanCreator reads them in the same order, so a field added on one side must
 * be added at the same position on the other. The activity reference is in-memory only and is not
 * parceled, so it is null after the bean is recreated from a parcel.
 */
public class ParameterToSinaWeiboBean implements Parcelable
{
	String shareTitle;
	String shareContent;
	String shareImageWebUrl;
	String shareImageLocalPath;
	String shareWebUrl;
	Bitmap shareImage;
	/**
	 * Target class; goes into the parcel through writeValue and returns through readValue with a
	 * cast.
	 */
	Class shareClass;
	/**
	 * Private and not parceled, while the package-private fields above are set directly by the
	 * creator.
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

	public String getShareImageWebUrl()
	{
		return shareImageWebUrl;
	}

	public void setShareImageWebUrl(String shareImageWebUrl)
	{
		this.shareImageWebUrl = shareImageWebUrl;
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
	 * Android locates this by its exact name when unparceling, so it must stay public, static and
	 * called CREATOR.
	 */
	public static final Parcelable.Creator<ParameterToSinaWeiboBean> CREATOR = new ParameterToSinaWeiboBeanCreator();

	@Override
	public int describeContents()
	{
		// Zero: no special contents such as file descriptors are declared.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Fixed order shared with the creator: title, content, image URL, local path, web URL.
		// Each may be null and keeps its slot.
		dest.writeString(shareTitle);
		dest.writeString(shareContent);
		dest.writeString(shareImageWebUrl);
		dest.writeString(shareImageLocalPath);
		dest.writeString(shareWebUrl);

		// writeValue tags each value with its type, so null or a set value both come back through
		// readValue.
		dest.writeValue(this.shareClass);
		dest.writeValue(this.shareImage);
	}
}
