package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

/**
 * On a network error, hands an empty reply to repeatCallLimiter; WinningRetryCallback then reloads with
 * the same arguments or reports the error.
 */
class WinningErrorListener implements Response.ErrorListener {
    final WinningRecordMigrationDao dao;

	final boolean allowRelogin; final String userKey; final ResultCallback callback; final ErrorBean errorBean;

	WinningErrorListener(WinningRecordMigrationDao dao, boolean allowRelogin, String userKey, ResultCallback callback, ErrorBean errorBean) {
				this.dao = dao;
				this. allowRelogin = allowRelogin;
				this.userKey = userKey;
				this.callback = callback;
				this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		final String command = "GMCCAPP_403_003_001_003";
		dao.repeatCallLimiter.guardCall(command, "", new WinningRetryCallback(this));
	}
}
