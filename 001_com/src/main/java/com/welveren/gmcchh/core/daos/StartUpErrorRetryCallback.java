/*
 * Limiter callback for a failed start-page request: onSuccess repeats loadStartUp with the saved
 * forceRefresh, params and callback; onFailure reports the saved ErrorBean and ignores the code.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

class StartUpErrorRetryCallback implements RepeatCallback {
    final StartUpErrorListener listener;

    StartUpErrorRetryCallback(StartUpErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        this.listener.dao.loadStartUp(this.listener.forceRefresh, this.listener.params,
                this.listener.resultCallback);
    }

    @Override
    public void onFailure(String code) {
        this.listener.resultCallback.onError(listener.errorBean);
    }
}
