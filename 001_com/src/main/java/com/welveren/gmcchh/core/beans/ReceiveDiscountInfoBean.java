/*
 * Serializable result of receiving a discount: a code, two link Strings and an end-of-activity
 * remind text. It has plain accessors only, and every field is null until set.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class ReceiveDiscountInfoBean implements Serializable {

	/**
	 * Stream version id for this result bean.
	 */
	private static final long serialVersionUID = 7225835699326059265L;

	private String code;

	private String beRecomPrizeUrl;

	private String moreGiftUrl;

	private String endRemind;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Returned as set. Nothing here checks that it is a valid link.
	 */
	public String getBeRecomPrizeUrl() {
		return beRecomPrizeUrl;
	}

	public void setBeRecomPrizeUrl(String beRecomPrizeUrl) {
		this.beRecomPrizeUrl = beRecomPrizeUrl;
	}

	public String getMoreGiftUrl() {
		return moreGiftUrl;
	}

	public void setMoreGiftUrl(String moreGiftUrl) {
		this.moreGiftUrl = moreGiftUrl;
	}

	public String getEndRemind() {
		return endRemind;
	}

	public void setEndRemind(String endRemind) {
		this.endRemind = endRemind;
	}

}
