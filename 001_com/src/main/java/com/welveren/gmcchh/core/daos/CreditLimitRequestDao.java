/*
 * Configures CommonDao for the credit-limit request service and maps its JSON reply onto
 * CreditLimitRequestBean with fastjson.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.CreditLimitRequestBean;
import com.welveren.gmcchh.core.daos.CommonDao.CacheStore;

/**
 * Credit limit request
 * <ul>
 * <li>Service URL is "serv/GMCCAPP_430_012_001_003"</li>
 * </ul>
 */
public class CreditLimitRequestDao extends CommonDao implements CacheStore {

	@Override
	protected Object parseResponse(String resp) {
		return parseRequest(resp);
	}

	public CreditLimitRequestDao() {
		// Caching is disabled, and this class acts as its own CacheStore, whose writeCache ignores
		// its input and whose readCache returns null.
		this.cacheEnabled = false;
		this.needsRefresh = true;
		this.url = "GMCCAPP_430_012_001_003";
		this.urlPrefix = "serv/";

		setCacheStore(this);
	}

	/**
	 * 解析响应数据
	 *
	 * @param resp 原始数据
	 * @return 响应数据
	 */
	protected CreditLimitRequestBean parseRequest(String resp) {

		// Fields of the reply are matched to bean properties by name.
		return JSON.parseObject(resp, CreditLimitRequestBean.class);
	}

	@Override
	public void writeCache(String resp) {
	}

	@Override
	public String readCache() {

		return null;
	}

}
