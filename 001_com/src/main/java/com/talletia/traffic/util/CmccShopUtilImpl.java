/*
 * Implements ICmccShopUtil by returning the login name held by the GmcchhApplication singleton as
 * the phone number.
 */
package com.talletia.traffic.util;

import com.welveren.gmcchh.GmcchhApplication;

public class CmccShopUtilImpl implements ICmccShopUtil {

	public CmccShopUtilImpl() {
	}

	@Override
	public String getPhomeNumberByCmcc() {
		return GmcchhApplication.getInstance().getLoginName();
	}
}
