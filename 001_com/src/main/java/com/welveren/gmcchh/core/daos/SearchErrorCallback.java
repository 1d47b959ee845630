/*
 * Answers the limiter after a network error on a search: onSuccess reissues loadSearch with the
 * listener's refresh, keyword and callback, and onFailure reports the shared ErrorBean unchanged.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SearchErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final SearchErrorListener listener;

    SearchErrorCallback(SearchErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadSearch(listener.refresh, listener.keyword, listener.callback);
    }

    @Override
    public void onFailure(String message) {
        listener.callback.onError(listener.errorBean);
    }
}
