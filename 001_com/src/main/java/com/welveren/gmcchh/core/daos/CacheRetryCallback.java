/*
 * Continues after a failed package request. onSuccess repeats the query; onFailure reports
 * errorBean only if there is no cache hit, no success and no pending retry, and otherwise only
 * clears waitingRetry.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class CacheRetryCallback implements RepeatCallLimiter.RepeatCallback {

    final CacheErrorListener listener;

    CacheRetryCallback(CacheErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.queryMyPackage(listener.forceRefresh, listener.fromCache, listener.key, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        // 如果未命中缓存，则进行相关结果处理
        if (!listener.owner.cacheHit && !listener.owner.succeeded && !listener.owner.waitingRetry) {
            listener.callback.onError(listener.errorBean);
        } else {
            listener.owner.waitingRetry = false;
        }
    }
}
