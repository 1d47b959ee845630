/*
 * Continues after the session check started by a second-step 010. onRetry re-sends the second step
 * with canRetry false, so another 010 is reported as an error rather than looping through session
 * checks. onFail reports the ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class RecommendedRegistrationSecondRetryCallback implements LoginSessionDao.SessionCallback {
    final RecommendedRegistrationSecondResultCallback resultCallback;

    RecommendedRegistrationSecondRetryCallback(RecommendedRegistrationSecondResultCallback resultCallback)
    {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onRetry()
    {
        resultCallback.responseListener.dao.fetchRecommendedRegistrationAlt(false, resultCallback.responseListener.requestBody, resultCallback.responseListener.callback);
    }

    @Override
    public void onFail()
    {
        resultCallback.responseListener.callback.onError(resultCallback.responseListener.error);
    }
}
