/*
 * Limiter callback after a transport error: onSuccess repeats loadShortMemberInfo with the
 * arguments saved in the error listener, and onFailure reports the listener's ErrorBean, ignoring
 * the code it receives.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

class ShortMemberInfoErrorRetryCallback implements RepeatCallback {
    final ShortMemberInfoErrorListener listener;

    ShortMemberInfoErrorRetryCallback(ShortMemberInfoErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {

        this.listener.dao.loadShortMemberInfo(this.listener.useCache,
                this.listener.allowLoginRetry,
                this.listener.params, this.listener.callback);
    }

    @Override
    public void onFailure(String code) {

        this.listener.callback.onError(this.listener.error);
    }
}
