/*
 * Describes the content of one share: a local image path or web image URL, a title, text, a bitmap
 * and the hosting Activity, with optional music, video and resource details through three nested
 * bean interfaces. Implementations only supply data; ShareSender.share takes one of these.
 */
package com.welveren.inter;

import android.app.Activity;
import android.graphics.Bitmap;

public interface ShareInfo {
	

	/**
	 * 要分享的图片的本地路径
	 * 
	 * @return
	 */
	public String getShareImageLocalPath();
	
	/**
	 * 要分享的图片的url
	 * 
	 * @return
	 */
	public String getShareImageWebUrl();
	
	/**
	 * 分享的标题
	 * @return
	 */
	public String getShareTitle();
	
	/**
	 * 分享的消息内容
	 * @return
	 */
	public String getShareContent();

	/**
	 * 分享所需要的Activity，也即所在页面
	 * @return
	 */
	public Activity getActivity();
	
	public ShareMusicBean getShareMusicBean();
	
	public ShareVideoBean getShareVideoBean();

	public ShareResouceBean getShareResouceBean();

    /**
     * 获取分享的图片
     * @return 分享的图片
     */
    public Bitmap getShareImage();

	public static interface ShareMusicBean{
		public String getMusicUrl();
		
		public String getMusicDataUrl();
		
		public String getMusicTitle();
		
		public String getMusicDescription();
	}
	
	public static interface ShareVideoBean{
		public String getVideoUrl();
		
		public String getVideoTitle();
		
		public String getVideoDescription();
	}

	/**
	 * Generic link share made of a title, text, an image URL and a target URL.
	 */
	public static interface ShareResouceBean{
		public String getTitle();
		public String getContent();
		public String getImageUrl();
		public String getTargetUrl();
	};

}
