/*
 * Acts on a decoded loadLink reply after the repeat limiter. onSuccess reloads through loadLink,
 * and onFailure hands the text to parseLinkInfo, which does not write any cache.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class WapUrlResponseCallback implements RepeatCallLimiter.RepeatCallback {
    final WapUrlResponseListener owner;

    WapUrlResponseCallback(WapUrlResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadLink(owner.cacheKey, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.dao.parseLinkInfo(response, owner.callback, owner.errorBean);
    }
}
