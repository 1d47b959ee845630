package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

/**
 * On a network error, passes an empty reply to authHelper under the unsubscribe command;
 * BusinessRetryCallback then retries or reports the error.
 */
class BusinessErrorListener implements Response.ErrorListener {
    final BusinessUnsubscribeDao2 dao;

	final boolean allowRelogin; final String userKey; final DaoNetwork.ResultCallback callback; final ErrorBean errorBean;

	BusinessErrorListener(BusinessUnsubscribeDao2 dao, boolean allowRelogin, String userKey, DaoNetwork.ResultCallback callback, ErrorBean errorBean) {
				this.dao = dao;
				this. allowRelogin = allowRelogin;
				this.userKey = userKey;
				this.callback = callback;
				this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		final String command = "GMCCAPP_403_002_001_004";
		dao.authHelper.send(command, "", new BusinessRetryCallback(this));
	}
}
