package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

/**
 * On a network error, passes an empty reply to repeatCallLimiter under the unsubscribe command;
 * BusinessRetryCallback then retries or reports the error.
 */
class BusinessErrorListener implements Response.ErrorListener {
    final BusinessUnsubscribeDao2 dao;

	final boolean allowRelogin; final String userKey; final ResultCallback callback; final ErrorBean errorBean;

	BusinessErrorListener(BusinessUnsubscribeDao2 dao, boolean allowRelogin, String userKey, ResultCallback callback, ErrorBean errorBean) {
				this.dao = dao;
				this. allowRelogin = allowRelogin;
				this.userKey = userKey;
				this.callback = callback;
				this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		final String command = "GMCCAPP_403_002_001_004";
		dao.repeatCallLimiter.guardCall(command, "", new BusinessRetryCallback(this));
	}
}
