/*
 * Limiter callback for a failed questionnaire network call. onFailure reports the shared errorBean
 * with its default message, and onSuccess resubmits with the same retry flag, body and callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class QuestionnaireErrorRetryHandler implements RepeatCallLimiter.RepeatCallback {
	final QuestionnaireErrorListener parent;

	QuestionnaireErrorRetryHandler(QuestionnaireErrorListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(String response) {
		parent.submitCallback.onError(parent.errorBean);
	}

	@Override
	public void onSuccess() {
		parent.owner.submitQuestionnaire(parent.allowRetry, parent.body, parent.submitCallback);
	}
}
