/*
 * Decides what follows a failed loadLink request. onSuccess reissues loadLink with the stored
 * cache key and callback, and onFailure reports the shared error bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class WapUrlErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final WapUrlErrorListener owner;

    WapUrlErrorCallback(WapUrlErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadLink(owner.cacheKey, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.callback.onError(owner.errorBean);
    }
}
