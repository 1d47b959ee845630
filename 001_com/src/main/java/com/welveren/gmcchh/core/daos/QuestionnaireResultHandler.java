/*
 * Interprets the questionnaire reply passed back by the limiter, or resubmits when the limiter
 * calls onSuccess. The "result" code picks the outcome, and an optional session check retries
 * once.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionnaireResultHandler implements RepeatCallLimiter.RepeatCallback {
	final QuestionnaireResponseListener parent;

	QuestionnaireResultHandler(QuestionnaireResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String result = json.getString("result");
			String desc = json.getString("desc");
			// For example, {"result":"000","desc":"ok"} reports onSuccess("ok"). A "000" reply
			// with an empty desc is still reported as an error.
			if (TextUtils.equals("000", result)) {
				if (!TextUtils.isEmpty(desc)) {
					parent.submitCallback.onSuccess(desc);
				} else {
					parent.submitCallback.onError(parent.errorBean);
				}
			} else if (TextUtils.equals("010", result)) {
				if (!parent.allowRetry) {
					parent.submitCallback.onError(parent.errorBean);
				} else {
					// The session check's retry resubmits with allowRetry false, so a second "010"
					// ends in onError.
					new LoginSessionDao().checkSession(new QuestionnaireRetryCallback(this));
				}
			} else {
				// Other codes replace the default message with the server's desc before reporting.
				parent.errorBean.message = desc;
				parent.submitCallback.onError(parent.errorBean);
			}
		} catch (JSONException e) {
			// A reply without result or desc, or one that is not JSON, gets the default failure
			// message.
			parent.submitCallback.onError(parent.errorBean);
		}
	}

	@Override
	public void onSuccess() {
		parent.owner.submitQuestionnaire(parent.allowRetry, parent.body, parent.submitCallback);
	}
}
