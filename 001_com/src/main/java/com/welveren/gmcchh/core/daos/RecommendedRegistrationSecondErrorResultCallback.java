/*
 * Settles a second-step network failure. onSuccess re-sends the second-step request with the same
 * canRetry flag, body and callback. onFailure reports the ErrorBean built by
 * fetchRecommendedRegistrationAlt.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class RecommendedRegistrationSecondErrorResultCallback implements
        RepeatCallLimiter.RepeatCallback {
    final RecommendedRegistrationSecondErrorListener errorListener;

    RecommendedRegistrationSecondErrorResultCallback(
            RecommendedRegistrationSecondErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onSuccess() {
        errorListener.dao.fetchRecommendedRegistrationAlt(errorListener.canRetry, errorListener.requestBody,
                errorListener.callback);
    }

    @Override
    public void onFailure(String response) {
        errorListener.callback.onError(errorListener.error);
    }
}
