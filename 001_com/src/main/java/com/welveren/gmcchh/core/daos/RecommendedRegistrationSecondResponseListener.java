package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

/**
 * Same as the first step's listener, but guarded under the second activity name.
 */
class RecommendedRegistrationSecondResponseListener implements Response.Listener<String> {

	final RecommendedRegistrationDao dao;
	final boolean canRetry;
	final String requestBody;
	final ResultCallback callback;
	final ErrorBean error;

	RecommendedRegistrationSecondResponseListener(
			RecommendedRegistrationDao recommendedregistrationdao, boolean flag,
			String s, ResultCallback resultcallback,
			ErrorBean errorbean) {
		dao = recommendedregistrationdao;
		canRetry = flag;
		requestBody = s;
		callback = resultcallback;
		error = errorbean;
	}

	@Override
	public void onResponse(String s) {
		// Non-JSON bodies are decoded with the login name before result handling.
		try {
			new JSONObject(s);
		} catch (JSONException e) {
			// 非JSON响应需先解码
			s = ResponseDecoder.decode(AppConstants.getLoginName(), s);
		}
		// This name must match the one recorded in fetchRecommendedRegistrationAlt.
		dao.authHelper.guardCall("GMCCAPP_311_004_001_002", s,
				new RecommendedRegistrationSecondResultCallback(this));
	}
}
