/*
 * Pairs an activity rule text with a list of PrizesBean entries, each holding a prize grade, name
 * and account as strings.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class ShareRuleBean implements Serializable {

	private static final long serialVersionUID = 4727854357202796853L;

	private String activityRule;

	private List<PrizesBean> prizeList;

	public String getActivityRule() {
		return activityRule;
	}

	public void setActivityRule(String activityRule) {
		this.activityRule = activityRule;
	}

	public List<PrizesBean> getPrizeList() {
		return prizeList;
	}

	/**
	 * Keeps the passed list reference rather than a copy, and accepts null.
	 */
	public void setPrizeList(List<PrizesBean> prizeList) {
		this.prizeList = prizeList;
	}

	/**
	 * This is a non-static inner class, so each PrizesBean is created from an enclosing
	 * ShareRuleBean, for example rule.new PrizesBean().
	 */
	public class PrizesBean implements Serializable {

		private static final long serialVersionUID = 8779801982728906094L;

		private String prizeGrade;
		private String prizeName;
		private String account;

		public String getPrizeGrade() {
			return prizeGrade;
		}

		public void setPrizeGrade(String prizeGrade) {
			this.prizeGrade = prizeGrade;
		}

		public String getPrizeName() {
			return prizeName;
		}

		public void setPrizeName(String prizeName) {
			this.prizeName = prizeName;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

	}

}
