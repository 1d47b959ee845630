/*
 * Settles a failed share request once the repeat-call guard answers: onSuccess reloads with the
 * flags saved on the error listener, and onFailure reports that listener's error bean to its
 * callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ShareErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final ShareErrorListener listener;

    ShareErrorCallback(ShareErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadShareInfo(listener.forceRefresh, listener.loadCache, listener.cacheKey, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        listener.callback.onError(listener.errorBean);
    }
}
