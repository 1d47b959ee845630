/*
 * Holds a referral ranking result: the caller's rank and beat rate as strings, plus a list of
 * RankListBean rows. Each row gives a rank, a referrer number and a successful-referral count.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 好友推荐排名Bean类
 * 
 *
 */
public class RankingBean implements Serializable {

	private static final long serialVersionUID = 4618687083417203365L;
	/**
	 * 排名
	 */
	private String ranking;
	/**
	 * 战胜率，
	 */
	private String beatRate;
	/**
	 * 排名列表
	 */
	private List<RankListBean> rankList;

	/**
	 * This is a non-static inner class, so creating a row needs an enclosing RankingBean, as in
	 * ranking.new RankListBean(). Serializing a row also writes that enclosing instance.
	 */
	public class RankListBean implements Serializable {

		private static final long serialVersionUID = 6340093213989118127L;
		/**
		 * 排名
		 */
		private String recomRank;
		/**
		 * 推荐号码
		 */
		private String recomNumber;
		/**
		 * 被推荐成功人数
		 */
		private String recomCount;

		public String getRecomRank() {
			return recomRank;
		}

		public void setRecomRank(String recomRank) {
			this.recomRank = recomRank;
		}

		public String getRecomNumber() {
			return recomNumber;
		}

		public void setRecomNumber(String recomNumber) {
			this.recomNumber = recomNumber;
		}

		public String getRecomCount() {
			return recomCount;
		}

		public void setRecomCount(String recomCount) {
			this.recomCount = recomCount;
		}

	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getBeatRate() {
		return beatRate;
	}

	public void setBeatRate(String beatRate) {
		this.beatRate = beatRate;
	}

	public List<RankListBean> getRankList() {
		return rankList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getRankList.
	 */
	public void setRankList(List<RankListBean> rankList) {
		this.rankList = rankList;
	}

}
