/*
 * Settles a first-step network failure. onSuccess re-sends the first-step request with the
 * original canRetry flag, body and callback. onFailure reports the ErrorBean built by the fetch.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class RecommendedRegistrationErrorResultCallback implements RepeatCallLimiter.RepeatCallback {
    final RecommendedRegistrationErrorListener errorListener;

    RecommendedRegistrationErrorResultCallback(RecommendedRegistrationErrorListener errorListener)
    {
        this.errorListener = errorListener;
    }

    @Override
    public void onSuccess()
    {
        errorListener.dao.fetchRecommendedRegistration(errorListener.canRetry, errorListener.requestBody, errorListener.callback);
    }

    @Override
    public void onFailure(String response)
    {
        errorListener.callback.onError(errorListener.error);
    }
}
