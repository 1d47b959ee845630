/*
 * Error listener for the questionnaire submit request. On a network failure it ignores the
 * VolleyError and calls guardCall for the questionnaire service id with an empty response. Its
 * fields keep the submit arguments and the shared errorBean for the retry handler.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class QuestionnaireErrorListener implements Response.ErrorListener {
	final QuestionnaireResultsDao owner;
	final boolean allowRetry;
	final String body;
	final ResultCallback submitCallback;
	final ErrorBean errorBean;

	QuestionnaireErrorListener(QuestionnaireResultsDao owner, boolean allowRetry, String body,
			ResultCallback submitCallback, ErrorBean errorBean) {
		this.owner = owner;
		this.allowRetry = allowRetry;
		this.body = body;
		this.submitCallback = submitCallback;
		this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The service id must match the one submitQuestionnaire records, so the limiter counts
		// both against the same call.
		owner.repeatCallLimiter.guardCall("GMCCAPP_405_008_001_001", "", new QuestionnaireErrorRetryHandler(this));
	}
}
