package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

/**
 * On a network error, hands an empty reply to authHelper; WinningRetryCallback then reloads with
 * the same arguments or reports the error.
 */
class WinningErrorListener implements Response.ErrorListener {
    final WinningRecordMigrationDao dao;

	final boolean allowRelogin; final String userKey; final DaoNetwork.ResultCallback callback; final ErrorBean errorBean;

	WinningErrorListener(WinningRecordMigrationDao dao, boolean allowRelogin, String userKey, DaoNetwork.ResultCallback callback, ErrorBean errorBean) {
				this.dao = dao;
				this. allowRelogin = allowRelogin;
				this.userKey = userKey;
				this.callback = callback;
				this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		final String command = "GMCCAPP_403_003_001_003";
		dao.authHelper.send(command, "", new WinningRetryCallback(this));
	}
}
