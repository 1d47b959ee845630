/*
 * Limiter callback for the network-error path. onSuccess repeats submitChange with the handler's
 * stored arguments, and onFailure ignores the response text and reports the stored errorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class CacheFallbackCallback implements RepeatCallLimiter.RepeatCallback {
    final CacheErrorHandler owner;

    CacheFallbackCallback(CacheErrorHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.owner.submitChange(owner.type, owner.forceRefresh, owner.requestParam, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.callback.onError(owner.errorBean);
    }
}
