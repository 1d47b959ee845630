/*
 * After a session check, the submission is sent again with retry false, so it cannot loop. A
 * failed check reports the stored error.
 */
package com.welveren.gmcchh.core.daos;

class PreferentialCodeSubmissionRetryCallback implements LoginSessionDao.SessionCallback {

    final PreferentialCodeSubmissionResponseCallback parent;

    PreferentialCodeSubmissionRetryCallback(PreferentialCodeSubmissionResponseCallback callback) {
        parent = callback;
    }

    @Override
    public void onRetry() {
        parent.listener.owner.submitPreferentialCode(false, parent.listener.rawBody, parent.listener.callback);
    }

    @Override
    public void onFail() {
        parent.listener.callback.onError(parent.listener.error);
    }
}
