/*
 * Holds the reply to submitting a discount code: a reward link for the referred user, a result
 * message and a description.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * <dl>
 * <dt>PreferentialCodeSubmissionBean.java</dt>
 * <dd>Description:优惠编码提交</dd>
 * </dl>
 * 
 */
public class PreferentialCodeSubmissionBean implements Serializable {

	/**
	 * Constant identifier for serialization compatibility.
	 */
	private static final long serialVersionUID = 2820663197901407553L;
	/** 被推荐人有礼的链接 **/
	private String beRecomPrizeUrl;
	/** 信息提示 **/
	private String resultRemind;
	/** 描述 **/
	private String desc;
	public String getBeRecomPrizeUrl() {
		return beRecomPrizeUrl;
	}
	public void setBeRecomPrizeUrl(String beRecomPrizeUrl) {
		this.beRecomPrizeUrl = beRecomPrizeUrl;
	}
	public String getResultRemind() {
		return resultRemind;
	}
	public void setResultRemind(String resultRemind) {
		this.resultRemind = resultRemind;
	}
	/**
	 * Description text as returned, stored without change.
	 */
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	

}
