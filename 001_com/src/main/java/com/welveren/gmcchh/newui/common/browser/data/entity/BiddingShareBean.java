/*
 * Holds the data for sharing a bidding item: a title, an image URL and a target URL. Each is a
 * plain String set and read through its own getter and setter. The class is Serializable, so it
 * can be put into an Intent or Bundle.
 */
package com.welveren.gmcchh.newui.common.browser.data.entity;

import java.io.Serializable;

/**
 * 招标分享的数据
 */
public class BiddingShareBean implements Serializable {
	private static final long serialVersionUID = -8974288222241643589L;
	private String shareTitle;
	private String imgUrl;
	private String shareUrl;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
