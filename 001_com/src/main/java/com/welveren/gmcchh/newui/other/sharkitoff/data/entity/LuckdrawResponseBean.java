/*
 * Wraps a luck-draw reply: result and description strings, a win indicator, updated ShareCountBean
 * counts and the prize won as a WinningPrizeBean.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;

public class LuckdrawResponseBean implements Serializable {

	private String				result;

	private String				desc;

	/**
	 * Kept as a string rather than a boolean; nothing here parses or checks it.
	 */
	private String				isWin;

	private ShareCountBean		   shareCount;

	/**
	 * Same type as the entries in GetWinningRecordResponseBean's win list.
	 */
	private WinningPrizeBean	prizeInfo;

	public String getIsWin() {
		return isWin;
	}

	public void setIsWin(String isWin) {
		this.isWin = isWin;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public WinningPrizeBean getPrizeInfo() {
		return prizeInfo;
	}

	public void setPrizeInfo(WinningPrizeBean prizeInfo) {
		this.prizeInfo = prizeInfo;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

    public ShareCountBean getShareCount() {
        return shareCount;
    }

    public void setShareCount(ShareCountBean shareCount) {
        this.shareCount = shareCount;
    }
}
