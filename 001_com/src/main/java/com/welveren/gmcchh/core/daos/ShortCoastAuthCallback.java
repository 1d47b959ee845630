/*
 * Session callback for the fee load: onRetry reloads with loadCache forced to false, so a second
 * expired session cannot start another relogin, and onFail reports the listener's error bean.
 */
package com.welveren.gmcchh.core.daos;

class ShortCoastAuthCallback implements LoginSessionDao.SessionCallback {
    final ShortCoastResultCallback resultCallback;

    ShortCoastAuthCallback(ShortCoastResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onRetry() {
        resultCallback.listener.dao.loadShortCoast(resultCallback.listener.forceRefresh, false, resultCallback.listener.cacheKey, resultCallback.listener.callback);
    }

    @Override
    public void onFail() {
        resultCallback.listener.callback.onError(resultCallback.listener.errorBean);
    }
}
