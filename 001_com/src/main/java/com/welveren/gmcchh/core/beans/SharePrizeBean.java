/*
 * Holds a referral activity's prize data: an end-reminder flag, a code, a "my prizes" page URL and
 * one nested ActivityBean. The ActivityBean carries the activity's rules, gift and referral
 * counts, ranking, redemption code, share and SMS texts, download link and participant figures.
 * Every value except the nested bean is a string, set and returned unchanged. The outer and inner
 * classes each carry their own code and recomPrizeUrl.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SharePrizeBean implements Serializable {

	/**
	 * This fixed serialization id covers the outer bean only; the inner class keeps its own.
	 */
	private static final long serialVersionUID = -5940689088620152511L;

	/**
	 * 是否到期提醒
	 */
	private String endRemind;
	/**
	 * 缺省 code
	 */
	private String code;

	// 点击 “我的奖品”显示的界面的url
	private String recomPrizeUrl;

	// 相关活动bean
	private ActivityBean activityBean;

	/**
	 * This is a non-static inner class, so an instance needs an enclosing SharePrizeBean, built as
	 * share.new ActivityBean(). Its code and recomPrizeUrl fields hide the outer fields of the
	 * same name, and inside it the outer values are reachable only through SharePrizeBean.this.
	 */
	public class ActivityBean implements Serializable {

		private static final long serialVersionUID = -5501636993242897224L;

		/**
		 * 缺省 code
		 */
		private String code;

		// 点击 “查看奖励”显示的界面的url
		private String recomPrizeUrl;

		// 活动规则（文字部分）
		private String generalDesc;
		// 完整、清晰的活动规则
		private String explicitDesc;

		// 奖品名称
		private String giftName;
		// 推荐好友数量
		private String giftCount;
		// 当前推荐总人数
		private String recomCount;
		// 排名
		private String ranking;
		// 是否达标 0： 否 1：是
		private String isMeet;

		// 成功推荐奖品名称
		private String exchangeCodeName;
		// 成功推荐奖品兑奖码
		private String exchangeCode;
		// 分享这个活动时使用的短信文字部分
		private String shareContent;
		// 分享这个活动时使用的短信链接部分
		private String shareUrl;
		// 分享这个活动时使用的默认图片
		private String sharePic;

		// 短信内容
		private String smsContent;
		// 下载链接
		private String downloadUrl;
		// 参与人数
		private String joinCount;
		// 是否有排名
		private String hasRanking;
		// 活动名称
		private String activityName;
		// 被推荐人送的奖品名称
		private String beRecomPrizeName;
		// 我的推荐数量
		private String myRecomCount;

		/**
		 * Returns this activity's own code, which is independent of the outer bean's code.
		 */
		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		/**
		 * This URL opens the reward view for the activity and is separate from the outer "my
		 * prizes" URL.
		 */
		public String getRecomPrizeUrl() {
			return recomPrizeUrl;
		}

		public void setRecomPrizeUrl(String recomPrizeUrl) {
			this.recomPrizeUrl = recomPrizeUrl;
		}

		public String getGeneralDesc() {
			return generalDesc;
		}

		public void setGeneralDesc(String generalDesc) {
			this.generalDesc = generalDesc;
		}

		public String getExplicitDesc() {
			return explicitDesc;
		}

		public void setExplicitDesc(String explicitDesc) {
			this.explicitDesc = explicitDesc;
		}

		public String getGiftName() {
			return giftName;
		}

		public void setGiftName(String giftName) {
			this.giftName = giftName;
		}

		/**
		 * Counts such as the gift count are kept as strings and never parsed here, so any numeric
		 * comparison is left to the caller.
		 */
		public String getGiftCount() {
			return giftCount;
		}

		public void setGiftCount(String giftCount) {
			this.giftCount = giftCount;
		}

		public String getRecomCount() {
			return recomCount;
		}

		public void setRecomCount(String recomCount) {
			this.recomCount = recomCount;
		}

		public String getRanking() {
			return ranking;
		}

		public void setRanking(String ranking) {
			this.ranking = ranking;
		}

		/**
		 * Returns the flag as stored; nothing limits it to "0" or "1".
		 */
		public String getIsMeet() {
			return isMeet;
		}

		public void setIsMeet(String isMeet) {
			this.isMeet = isMeet;
		}

		public String getExchangeCodeName() {
			return exchangeCodeName;
		}

		public void setExchangeCodeName(String exchangeCodeName) {
			this.exchangeCodeName = exchangeCodeName;
		}

		public String getExchangeCode() {
			return exchangeCode;
		}

		public void setExchangeCode(String exchangeCode) {
			this.exchangeCode = exchangeCode;
		}

		public String getShareContent() {
			return shareContent;
		}

		public void setShareContent(String shareContent) {
			this.shareContent = shareContent;
		}

		/**
		 * The share link is kept apart from shareContent and sharePic, and the bean never combines
		 * them.
		 */
		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		public String getSharePic() {
			return sharePic;
		}

		public void setSharePic(String sharePic) {
			this.sharePic = sharePic;
		}

		public String getSmsContent() {
			return smsContent;
		}

		public void setSmsContent(String smsContent) {
			this.smsContent = smsContent;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}

		public String getJoinCount() {
			return joinCount;
		}

		public void setJoinCount(String joinCount) {
			this.joinCount = joinCount;
		}

		/**
		 * Like isMeet, hasRanking is a free string with no enforced values.
		 */
		public String getHasRanking() {
			return hasRanking;
		}

		public void setHasRanking(String hasRanking) {
			this.hasRanking = hasRanking;
		}

		public String getActivityName() {
			return activityName;
		}

		public void setActivityName(String activityName) {
			this.activityName = activityName;
		}

		public String getBeRecomPrizeName() {
			return beRecomPrizeName;
		}

		public void setBeRecomPrizeName(String beRecomPrizeName) {
			this.beRecomPrizeName = beRecomPrizeName;
		}

		public String getMyRecomCount() {
			return myRecomCount;
		}

		public void setMyRecomCount(String myRecomCount) {
			this.myRecomCount = myRecomCount;
		}

	}

	/**
	 * Returns the outer reminder flag as the raw string that was set.
	 */
	public String getEndRemind() {
		return endRemind;
	}

	public void setEndRemind(String endRemind) {
		this.endRemind = endRemind;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRecomPrizeUrl() {
		return recomPrizeUrl;
	}

	public void setRecomPrizeUrl(String recomPrizeUrl) {
		this.recomPrizeUrl = recomPrizeUrl;
	}

	/**
	 * Returns the stored ActivityBean reference, or null if none was set; changes made to it show
	 * through this bean.
	 */
	public ActivityBean getActivityBean() {
		return activityBean;
	}

	public void setActivityBean(ActivityBean activityBean) {
		this.activityBean = activityBean;
	}

}
