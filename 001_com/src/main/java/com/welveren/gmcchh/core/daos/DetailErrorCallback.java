/*
 * Answers the limiter after a network error on a detail load: onSuccess reissues loadDetail with
 * the listener's refresh, keyword and callback, and onFailure reports the shared ErrorBean as it
 * stands.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class DetailErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final DetailErrorListener listener;

    DetailErrorCallback(DetailErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadDetail(listener.refresh, listener.keyword, listener.callback);
    }

    @Override
    public void onFailure(String message) {
        listener.callback.onError(listener.errorBean);
    }
}
