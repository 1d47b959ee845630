/*
 * Continues after the session check started by a first-step 010. onRetry sends the second-step
 * request with canRetry false, so a 010 there is reported instead of starting another session
 * check. onFail reports the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class RecommendedRegistrationRetryCallback implements LoginSessionDao.SessionCallback {
    final RecommendedRegistrationResultCallback resultCallback;

    RecommendedRegistrationRetryCallback(RecommendedRegistrationResultCallback resultCallback)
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
