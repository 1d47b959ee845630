/*
 * Limiter callback for a failed discount network call. onFailure reports the shared errorBean, and
 * onSuccess repeats the request with unchanged arguments.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ReceiveDiscountErrorRetryHandler implements RepeatCallLimiter.RepeatCallback {
    final ReceiveDiscountErrorListener parent;

    ReceiveDiscountErrorRetryHandler(ReceiveDiscountErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(String response) {
        parent.receiveDiscountCallback.onError(parent.errorBean);
    }

    @Override
    public void onSuccess() {
        parent.owner.requestReceiveDiscountInfo(parent.allowRetry, parent.body, parent.receiveDiscountCallback);
    }
}
