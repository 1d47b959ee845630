/*
 * Holds two refund totals as strings: the amount still to be paid back and the amount paid back
 * this month. Accessors only store and return them, so both are null until set.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class PreferentialReturnTotalBean implements Serializable {
	private static final long serialVersionUID = -1930669272008723177L;

	// 剩余返还总金额
	private String leftPaybackTotal;

	// 本月返还总金额
	private String paybackThisMonTotal;

	public String getLeftPaybackTotal() {
		return leftPaybackTotal;
	}

	public void setLeftPaybackTotal(String leftPaybackTotal) {
		this.leftPaybackTotal = leftPaybackTotal;
	}

	public String getPaybackThisMonTotal() {
		return paybackThisMonTotal;
	}

	public void setPaybackThisMonTotal(String paybackThisMonTotal) {
		this.paybackThisMonTotal = paybackThisMonTotal;
	}

}
