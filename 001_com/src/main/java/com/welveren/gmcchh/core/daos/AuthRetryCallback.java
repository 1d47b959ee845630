/*
 * Decides what follows a network error on loadEFun. onSuccess repeats the whole load with the
 * original arguments, including allowRetry, while onFailure ignores its message and reports the
 * ErrorBean held by the listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

/**
 * 业务方法异常监听器
 */
class AuthRetryCallback implements RepeatCallLimiter.RepeatCallback {
    final AuthErrorListener listener;

    AuthRetryCallback(AuthErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.loadEFun(listener.allowRetry, listener.requestBody, listener.callback);
    }

    @Override
    public void onFailure(String msg) {
        listener.callback.onError(listener.error);
    }
}
