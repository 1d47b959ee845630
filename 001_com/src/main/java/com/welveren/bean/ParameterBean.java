/*
 * Holds the values one share needs: title, text, target link, image as a bitmap, web URL or local
 * path, the calling activity and optional music, video and resource beans. It hands them out
 * through the ShareInfo getters. Each field is set on its own through its setter and stays null
 * until then, and nothing checks that any combination is complete. Java serialization carries the
 * strings and the beans but not the bitmap or the activity.
 */
package com.welveren.bean;

import android.app.Activity;
import android.graphics.Bitmap;

import com.welveren.inter.ShareInfo;
import com.welveren.inter.ShareInfo.ShareMusicBean;
import com.welveren.inter.ShareInfo.ShareResouceBean;
import com.welveren.inter.ShareInfo.ShareVideoBean;

import java.io.Serializable;

public class ParameterBean implements ShareInfo, Serializable
{
	private String shareWebUrl;
	private String shareTitle;
	private String shareContent;
	/**
	 * Transient, so a deserialized copy has a null image even if one was set; only the web URL or
	 * local path of the image survives.
	 */
	private transient Bitmap shareImage;
	private String shareImageWebUrl;
	private String shareImageLocalPath;
	/**
	 * Transient like the bitmap, so getActivity on a deserialized copy returns null.
	 */
	private transient Activity activity;
	/**
	 * Not transient, so serializing this bean succeeds only when these three beans are null or
	 * themselves serializable.
	 */
	private ShareMusicBean shareMusicBean;
	private ShareVideoBean shareVideoBean;
	private ShareResouceBean shareResouceBean;

	@Override
	public String getShareContent()
	{
		return shareContent;
	}

	@Override
	public Bitmap getShareImage()
	{
		return shareImage;
	}

	@Override
	public String getShareImageWebUrl()
	{
		return shareImageWebUrl;
	}

	@Override
	public String getShareImageLocalPath()
	{
		return shareImageLocalPath;
	}

	public void setShareContent(String shareContent)
	{
		this.shareContent = shareContent;
	}

	public void setShareImage(Bitmap shareImage)
	{
		this.shareImage = shareImage;
	}

	public void setShareImageWebUrl(String shareImageWebUrl)
	{
		this.shareImageWebUrl = shareImageWebUrl;
	}

	public void setShareImageLocalPath(String shareImageLocalPath)
	{
		this.shareImageLocalPath = shareImageLocalPath;
	}

	@Override
	public String getShareTitle()
	{
		return shareTitle;
	}

	public void setShareTitle(String shareTitle)
	{
		this.shareTitle = shareTitle;
	}

	@Override
	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public ShareMusicBean getShareMusicBean()
	{
		return shareMusicBean;
	}

	public void setShareMusicBean(ShareMusicBean shareMusicBean)
	{
		this.shareMusicBean = shareMusicBean;
	}

	@Override
	public ShareVideoBean getShareVideoBean()
	{
		return shareVideoBean;
	}

	public void setShareVideoBean(ShareVideoBean shareVideoBean)
	{
		this.shareVideoBean = shareVideoBean;
	}

	@Override
	public ShareResouceBean getShareResouceBean()
	{
		return shareResouceBean;
	}

	public void setShareResouceBean(ShareResouceBean shareResouceBean)
	{
		this.shareResouceBean = shareResouceBean;
	}

  public String getShareWebUrl()
  {
    return shareWebUrl;
  }

  public void setShareWebUrl(String shareWebUrl)
  {
    this.shareWebUrl = shareWebUrl;
  }
  
}
