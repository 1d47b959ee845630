/*
 * Acts on a decoded alternate-link reply once the repeat limiter has ruled. onSuccess reloads
 * through loadAltUrl, and onFailure parses the text with parseUrlResult, asking it to save the
 * reply to cache.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class AltLinkResponseCallback implements RepeatCallLimiter.RepeatCallback {
    final AltLinkResponseListener owner;

    AltLinkResponseCallback(AltLinkResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadAltUrl(owner.cacheKey, owner.param, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.dao.parseUrlResult(owner.cacheKey, true, response, owner.callback, owner.errorBean);
    }
}
