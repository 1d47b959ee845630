/*
 * Limiter callback for a failed login verification. Success reruns verifyLogin with the listener's
 * original allowRetry, phone and callback; failure hands the listener's ErrorBean to the callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

final class RetryCallback implements RepeatCallLimiter.RepeatCallback {
    final ErrorRetryListener owner;

    RetryCallback(final ErrorRetryListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.verifyLogin(owner.allowRetry, owner.phone, owner.callback);
    }

    @Override
    public void onFailure(final String result) {
        owner.callback.onError(owner.errorBean);
    }
}
