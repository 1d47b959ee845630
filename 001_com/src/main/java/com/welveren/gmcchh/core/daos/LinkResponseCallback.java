/*
 * Acts on a decoded link reply once the repeat limiter has ruled. onSuccess reloads through
 * loadUrl, and onFailure parses the text with parseUrlResult, asking it to save the reply to
 * cache.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class LinkResponseCallback implements RepeatCallLimiter.RepeatCallback {
    final LinkResponseListener owner;

    LinkResponseCallback(LinkResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadUrl(owner.cacheKey, owner.param, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.dao.parseUrlResult(owner.cacheKey, true, response, owner.callback, owner.errorBean);
    }
}
