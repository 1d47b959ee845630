/*
 * Follows a loadLocalEsCode network error. onSuccess repeats the load with the original
 * allowRetry, body and callback, while onFailure drops its message and reports the stored
 * ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class PlainRetryCallback implements RepeatCallLimiter.RepeatCallback {
    final PlainErrorListener listener;

    PlainRetryCallback(PlainErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.loadLocalEsCode(listener.allowRetry, listener.requestBody, listener.callback);
    }

    @Override
    public void onFailure(String msg) {
        listener.callback.onError(listener.error);
    }
}
