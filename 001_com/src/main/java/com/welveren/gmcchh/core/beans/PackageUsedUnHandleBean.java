/*
 * Carries one month's expected package fee for the unbilled period, as two strings.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * <dl>
 * <dt>PackageUsedUnHandleBean.java</dt>
 * <dd>Description:套餐余量(未出账)sim1费用</dd>
 * </dl>
 * 
 */

public class PackageUsedUnHandleBean implements Serializable {
	/**
	 * 月份
	 */
	private String month;

	/**
	 * 预计套餐费用
	 */
	private String expectedPackageFee;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * Kept as an unparsed string; callers must convert it themselves if they need a number.
	 */
	public String getExpectedPackageFee() {
		return expectedPackageFee;
	}

	public void setExpectedPackageFee(String expectedPackageFee) {
		this.expectedPackageFee = expectedPackageFee;
	}

	private static final long serialVersionUID = 4690051019368514276L;

}
