/*
 * Limiter callback after a transport error: onSuccess calls loadUnregisteredAoe again with the
 * saved flag, params and callback, and onFailure reports the saved ErrorBean, ignoring the code.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

class UnregisteredAoeErrorRetryCallback implements RepeatCallback {
    final UnregisteredAoeErrorListener listener;

    UnregisteredAoeErrorRetryCallback(UnregisteredAoeErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {

        this.listener.dao.loadUnregisteredAoe(this.listener.allowLoginRetry,
                this.listener.params, this.listener.callback);
    }

    @Override
    public void onFailure(String code) {

        this.listener.callback.onError(this.listener.error);
    }
}
