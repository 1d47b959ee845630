/*
 * Serializable pair of balance and owed amount, both kept as unparsed Strings with plain
 * accessors.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class RechargeBalanceBean implements Serializable {

	/**
	 * Version id fixed at 1.
	 */
	private static final long serialVersionUID = 1L;

	private String balance;

	private String owe;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getOwe() {
		return owe;
	}

	public void setOwe(String owe) {
		this.owe = owe;
	}

}
