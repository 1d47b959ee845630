package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

/**
 * Reruns or fails a loadShortCoast call on behalf of a ShortCoastErrorListener.
 */
class ShortMemberInfoRetryCallback implements RepeatCallLimiter.RepeatCallback {
    final ShortCoastErrorListener owner;

    ShortMemberInfoRetryCallback(ShortCoastErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // Repeats the same loadShortCoast call with the arguments the error listener captured.
        owner.dao.loadShortCoast(owner.forceRefresh, owner.loadCache, owner.cacheKey, owner.callback);
    }

    @Override
    public void onFailure(String errorMsg) {
        owner.callback.onError(owner.errorBean);
    }
}
