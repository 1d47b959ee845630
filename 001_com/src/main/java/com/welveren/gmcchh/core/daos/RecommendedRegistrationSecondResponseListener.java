/*
 * Receives the second-step response, decodes it using the login name when it is not JSON, and
 * passes it to the repeat-call limiter under the second-step activity code. It attaches a
 * RecommendedRegistrationSecondResultCallback, which re-sends or reports using the stored original
 * arguments.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class RecommendedRegistrationSecondResponseListener implements Response.Listener<String> {

	final RecommendedRegistrationDao dao;
	final boolean canRetry;
	final String requestBody;
	final ResultCallback callback;
	final ErrorBean error;

	RecommendedRegistrationSecondResponseListener(
			RecommendedRegistrationDao dao, boolean canRetry,
			String requestBody, ResultCallback callback,
			ErrorBean error) {
		this.dao = dao;
		this.canRetry = canRetry;
		this.requestBody = requestBody;
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void onResponse(String response) {
		try {
			// Only tests whether the text already parses as JSON; the parsed object itself is
			// dropped.
			new JSONObject(response);
		} catch (JSONException e) {
			// 非JSON响应需先解码
			response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
		}
		dao.repeatCallLimiter.guardCall("GMCCAPP_311_004_001_002", response,
				new RecommendedRegistrationSecondResultCallback(this));
	}
}
