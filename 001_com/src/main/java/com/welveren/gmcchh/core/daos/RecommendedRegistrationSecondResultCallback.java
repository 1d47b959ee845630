/*
 * Maps the second-step result codes to the caller's callback once the repeat-call limiter calls
 * back; onSuccess instead re-sends the same second-step request.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendedRegistrationSecondResultCallback implements
		RepeatCallLimiter.RepeatCallback {

	final RecommendedRegistrationSecondResponseListener responseListener;

	RecommendedRegistrationSecondResultCallback(
			RecommendedRegistrationSecondResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	@Override
	public void onSuccess() {
		responseListener.dao.fetchRecommendedRegistrationAlt(
				responseListener.canRetry, responseListener.requestBody, responseListener.callback);
	}

	@Override
	public void onFailure(String response) {
		try {
			// result and desc are required; a non-JSON body or one missing either reports the
			// ErrorBean with its message unchanged.
			JSONObject json = new JSONObject(response);
			String resultCode = json.getString("result");
			String errorInfo = json.getString("desc");
			// Unlike the first step, success here is code 000, and only desc goes to the caller.
			if (TextUtils.equals("000", resultCode)) {
				responseListener.callback.onSuccess(errorInfo);
			} else if (TextUtils.equals("111", resultCode)) {
				// Code 111 ends the same way as the final else branch: desc becomes the error
				// message that is reported.
				responseListener.error.message = errorInfo;
				responseListener.callback.onError(responseListener.error);
			} else if (TextUtils.equals("010", resultCode)) {
				// When retries are off, the error is reported and no session check runs.
				if (!responseListener.canRetry) {
					responseListener.callback.onError(responseListener.error);
					return;
				}
				// The session retry calls fetchRecommendedRegistrationAlt with canRetry false, so
				// a further 010 is reported instead of starting another session check.
				LoginSessionDao sessionDao = new LoginSessionDao();
				sessionDao.checkSession(new RecommendedRegistrationSecondRetryCallback(this));
			} else {
				responseListener.error.message = errorInfo;
				responseListener.callback.onError(responseListener.error);
			}
		} catch (JSONException e) {
			responseListener.callback.onError(responseListener.error);
		}
	}
}
