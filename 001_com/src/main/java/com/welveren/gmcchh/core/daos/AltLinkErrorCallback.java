/*
 * Decides what follows a failed alternate-link request. onSuccess reissues loadAltUrl with the
 * stored cache key, product id and callback, and onFailure reports the shared error bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class AltLinkErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final AltLinkErrorListener owner;

    AltLinkErrorCallback(AltLinkErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadAltUrl(owner.cacheKey, owner.param, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.callback.onError(owner.errorBean);
    }
}
