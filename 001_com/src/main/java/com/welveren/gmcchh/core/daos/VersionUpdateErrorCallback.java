/*
 * Decides what follows a failed version-update request. onSuccess reissues loadVersionUpdate with
 * the stored forceUpdate, cache key and callback, and onFailure reports the shared error bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class VersionUpdateErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final VersionUpdateErrorListener owner;

    VersionUpdateErrorCallback(VersionUpdateErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.service.loadVersionUpdate(owner.forceUpdate, owner.cacheKey, owner.callback);
    }
    @Override
    public void onFailure(String response) {
        owner.callback.onError(owner.errorBean);
    }
}
