/*
 * Ends the session check for a 010 version-update reply. onRetry reloads with forceUpdate false,
 * so no further check follows, and onFail reports the shared error bean.
 */
package com.welveren.gmcchh.core.daos;

class VersionUpdateRetryCallback implements LoginSessionDao.SessionCallback {
    final VersionUpdateCallback owner;

    VersionUpdateRetryCallback(VersionUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.listener.service.loadVersionUpdate(false, owner.listener.cacheKey,
                owner.listener.callback);
    }
    @Override
    public void onFail() {
        owner.listener.callback.onError(owner.listener.errorBean);
    }
}
