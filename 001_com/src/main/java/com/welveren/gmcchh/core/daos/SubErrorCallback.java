/*
 * Answers the limiter after a network error on a sub-list load: onSuccess reissues loadSubBusiness
 * with the same refresh, retryable, keyword and callback, and onFailure reports the shared
 * ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SubErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final SubErrorListener listener;

    SubErrorCallback(SubErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadSubBusiness(listener.refresh, listener.retryable, listener.keyword, listener.callback);
    }

    @Override
    public void onFailure(String message) {
        listener.callback.onError(listener.errorBean);
    }
}
