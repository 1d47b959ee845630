/*
 * Answers the limiter after a transport failure: onSuccess calls load again with the original
 * retry flag, key and callback, while onFailure ignores the response text and reports the stored
 * ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SurveyPopupErrorRetryListener implements RepeatCallLimiter.RepeatCallback {
    SurveyPopupErrorRetryListener(SurveyPopupErrorListener owner) {
        this.parent = owner;
    }

    final SurveyPopupErrorListener parent;

    @Override
    public void onSuccess() {
        this.parent.dao.load(
            this.parent.retryOnRelogin,
            this.parent.requestKey,
            this.parent.callback
        );
    }

    @Override
    public void onFailure(String response) {
        this.parent.callback.onError(this.parent.error);
    }
}
