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
	 * flag is allowRetry, s is the unencoded request body, and errorbean is the instance shared
	 * with the error listener.
	 */
	QuestionnaireResponseListener(QuestionnaireResultsDao questionnaireresultsdao, boolean flag, String s,
			ResultCallback resultcallback, ErrorBean errorbean) {
		this.owner = questionnaireresultsdao;
		this.allowRetry = flag;
		this.body = s;
		this.submitCallback = resultcallback;
		this.errorBean = errorbean;
	}

	@Override
	public void onResponse(String s) {
		// The parsed object is discarded; only whether parsing succeeds matters. Text that is not
		// JSON is passed through ResponseCodec's decoder, keyed by the login name.
		try {
			new JSONObject(s);
		} catch (JSONException jsonexception) {
			s = ResponseDecoder.decode(AppConstants.getLoginName(), s);
		}
		// The text goes to guardCall under the same service id that submitQuestionnaire recorded,
		// whether or not it was decoded.
		owner.authHelper
				.guardCall("GMCCAPP_405_008_001_001", s, new QuestionnaireResultHandler(this));
	}
}
