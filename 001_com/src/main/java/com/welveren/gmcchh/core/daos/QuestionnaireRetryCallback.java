/*
 * Session-check callback for a "010" questionnaire reply. onFail reports the shared errorBean.
 * onRetry resubmits with allowRetry false, so this path retries at most once.
 */
package com.welveren.gmcchh.core.daos;

class QuestionnaireRetryCallback implements LoginSessionDao.SessionCallback {
	final QuestionnaireResultHandler parent;

	QuestionnaireRetryCallback(QuestionnaireResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onFail() {
		parent.parent.submitCallback.onError(parent.parent.errorBean);
	}

	@Override
	public void onRetry() {
		parent.parent.owner.submitQuestionnaire(false, parent.parent.body, parent.parent.submitCallback);
	}
}
