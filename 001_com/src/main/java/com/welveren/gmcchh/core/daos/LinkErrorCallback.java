/*
 * Decides what follows a failed link request. onSuccess reissues loadUrl with the stored cache
 * key, key and callback, and onFailure reports the shared error bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class LinkErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final LinkErrorListener owner;

    LinkErrorCallback(LinkErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadUrl(owner.cacheKey, owner.param, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.callback.onError(owner.errorBean);
    }
}
