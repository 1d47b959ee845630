/*
 * Keeps the arguments of one loadRecords call. Through it, WinningRecordResultListener and
 * WinningReloginListener can reach the dao, the callback and the ErrorBean to retry or report.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

/**
 * Handles the raw reply: decodes it if needed, then hands it to repeatCallLimiter with the command id.
 */
class WinningRecordResponseListener implements Response.Listener<String> {
		final WinningRecordMigrationDao dao;
	final boolean allowRelogin;
    final String userKey;
    final ResultCallback callback;
	final ErrorBean errorBean;

	WinningRecordResponseListener(WinningRecordMigrationDao dao, boolean allowRelogin, String userKey, ResultCallback callback, ErrorBean errorBean) {
			this.dao = dao;
        this.allowRelogin = allowRelogin;
        this.userKey = userKey;
        this.callback = callback;
        this.errorBean = errorBean;
	}

	@Override
	public void onResponse(String response) {
		try {
			// The parsed object is thrown away; this only tests whether the reply is already JSON
			// text.
			new JSONObject(response);
		} catch (JSONException e) {
			// not plain JSON, decode it first
			response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
		}
		final String command = "GMCCAPP_403_003_001_003";
		// Uses the same command id that loadRecords passed to recordCall.
		dao.repeatCallLimiter.guardCall(command, response, new WinningRecordResultListener(this));
	}
}
