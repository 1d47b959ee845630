/*
 * Configures a CommonDao for the recharge balance query and maps the whole JSON reply onto a
 * RechargeBalanceBean with fastjson.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.RechargeBalanceBean;

/**
 * 充值余额查询
 */
public class RechargeBalanceDao extends CommonDao {
	public RechargeBalanceDao() {
		urlPrefix = "rch/";
		url = "GMCCAPP_520_004_001_001";
		cacheKey = "";
		needsRefresh = true;
		cacheEnabled = false;
		forceRefresh = false;
	}

	@Override
	protected Object parseResponse(String response) {
		return parseRechargeBalance(response);
	}

	protected RechargeBalanceBean parseRechargeBalance(String response) {
		// fastjson fills the bean's properties from the matching JSON keys. Any parse exception is
		// not caught here.
		return JSONObject.parseObject(response, RechargeBalanceBean.class);
	}

}
