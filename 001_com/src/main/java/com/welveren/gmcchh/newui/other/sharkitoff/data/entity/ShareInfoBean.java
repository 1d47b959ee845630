/*
 * Holds the share title, URL, description and picture for an activity, as returned by
 * ActivityInfoBean.getShareInfo(). It is a plain serializable holder: values are stored as given,
 * and each one stays null until its setter is called.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;

public class ShareInfoBean implements Serializable{

	
	private String	shareTitle;	

	private String	shareUrl;

	private String	shareDesc;

	private String	sharePicture;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public String getSharePicture() {
		return sharePicture;
	}

	public void setSharePicture(String sharePicture) {
		this.sharePicture = sharePicture;
	}
}
