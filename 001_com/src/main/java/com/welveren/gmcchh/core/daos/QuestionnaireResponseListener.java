/*
 * Success listener for the questionnaire submit. It makes sure the response is JSON, decoding it
 * first if needed. Then it hands it to the limiter under the questionnaire service id with a
 * QuestionnaireResultHandler. That handler reads this object's fields to report or resubmit.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class QuestionnaireResponseListener implements Response.Listener<String> {
	final QuestionnaireResultsDao owner;
	final boolean allowRetry;
	final String body;
	final ResultCallback submitCallback;
	final ErrorBean errorBean;

	/**
	 * body is the unencoded request body, and errorBean is the instance shared
	 * with the error listener.
	 */
	QuestionnaireResponseListener(QuestionnaireResultsDao owner, boolean allowRetry, String body,
			ResultCallback submitCallback, ErrorBean errorBean) {
		this.owner = owner;
		this.allowRetry = allowRetry;
		this.body = body;
		this.submitCallback = submitCallback;
		this.errorBean = errorBean;
	}

	@Override
	public void onResponse(String response) {
		// A response that already parses as JSON is kept as is. Only text that fails to parse is
		// decoded with the current login name.
		try {
			new JSONObject(response);
		} catch (JSONException e) {
			response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
		}
		// The limiter receives the decoded text, so the result handler can parse it directly.
		owner.repeatCallLimiter
				.guardCall("GMCCAPP_405_008_001_001", response, new QuestionnaireResultHandler(this));
	}
}
