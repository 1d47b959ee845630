/*
 * Serializable holder for the failure case: a result remind text plus the same beRecomPrizeUrl
 * field found in ReceiveDiscountInfoBean.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class ReceiveDiscountInfoFialBean implements Serializable {

	/**
	 * Stream version id. Keep it unchanged for stored beans.
	 */
	private static final long serialVersionUID = -3027014812037926030L;

	private String resultRemind;

	private String beRecomPrizeUrl;

	public String getResultRemind() {
		return resultRemind;
	}

	public void setResultRemind(String resultRemind) {
		this.resultRemind = resultRemind;
	}

	public String getBeRecomPrizeUrl() {
		return beRecomPrizeUrl;
	}

	public void setBeRecomPrizeUrl(String beRecomPrizeUrl) {
		this.beRecomPrizeUrl = beRecomPrizeUrl;
	}

}
