/*
 * Decides what follows a failed online-customer request. onSuccess reissues loadOnlineCustomer
 * with the stored forceUpdate, cache key and callback, and onFailure reports the shared error
 * bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class OnlineServiceErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final OnlineServiceErrorListener owner;

    OnlineServiceErrorCallback(OnlineServiceErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadOnlineCustomer(owner.forceUpdate, owner.cacheKey, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.callback.onError(owner.errorBean);
    }
}
