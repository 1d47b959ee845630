/*
 * Carries three count values as strings and is shared by ActivityInfoBean and
 * LuckdrawResponseBean. Nothing here parses or checks them, so callers convert before comparing.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;

public class ShareCountBean implements Serializable{
	private String	todayCount;
	private String	shareCount;
	private String	count;

	public String getTodayCount() {
		return todayCount;
	}

	public void setTodayCount(String todayCount) {
		this.todayCount = todayCount;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
