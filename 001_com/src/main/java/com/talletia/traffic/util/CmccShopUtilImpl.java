package com.talletia.traffic.util;

import com.welveren.gmcchh.util.UserInfoManager;

public class CmccShopUtilImpl implements ICmccShopUtil {

	public CmccShopUtilImpl() {
	}

	@Override
	public String getPhomeNumberByCmcc() {
		return UserInfoManager.getInstance().getUserInfo(0).getPhoneNumber();
	}
}
