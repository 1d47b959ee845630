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

	QuestionnaireErrorListener(QuestionnaireResultsDao questionnaireresultsdao, boolean flag, String s,
			ResultCallback resultcallback, ErrorBean errorbean) {
		this.owner = questionnaireresultsdao;
		this.allowRetry = flag;
		this.body = s;
		this.submitCallback = resultcallback;
		this.errorBean = errorbean;
	}

	/**
	 * The VolleyError is not inspected. guardCall gets the same service id with an empty body, and
	 * its handler either resubmits or reports the default message.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		owner.authHelper.guardCall("GMCCAPP_405_008_001_001", "", new QuestionnaireErrorRetryHandler(this));
	}
}
