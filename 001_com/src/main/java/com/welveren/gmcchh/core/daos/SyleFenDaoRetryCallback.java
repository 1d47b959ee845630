/*
 * Session-check callback for BusinessDao.loadBusiness: onRetry reloads with isRefresh false and
 * the stored isLocal, ids and callback, and onFail uses the DAO's hasCache, hasData and retrying
 * flags to decide whether the caller sees an error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class SyleFenDaoRetryCallback implements LoginSessionDao.SessionCallback {

	final BusinessDao dao;
	final boolean isLocal;
	final String businessId;
	final String businessType;
	final ResultCallback callback;
	final ErrorBean errorBean;
	
	SyleFenDaoRetryCallback(BusinessDao dao, boolean isLocal,
			String businessId, String businessType, ResultCallback callback,
			ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.isLocal = isLocal;
		this.businessId = businessId;
		this.businessType = businessType;
		this.callback = callback;
		this.errorBean = errorBean;
	}

	@Override
	public void onRetry() {
		dao.loadBusiness(false, this.isLocal, businessId, businessType,
				callback);
	}

	@Override
	public void onFail() {

		// 如果本地没有缓存,或者没有第一次拉取数据
		if (!dao.hasCache && !dao.hasData && !dao.retrying) {
			callback.onError(errorBean);
		} else {
			dao.retrying = false;
		}

	}
}
