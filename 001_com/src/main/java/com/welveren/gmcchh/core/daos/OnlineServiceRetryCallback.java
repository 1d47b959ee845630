/*
 * Ends the session check for a 010 online-customer reply. onRetry reloads with forceUpdate false,
 * so no further session check follows, and onFail reports the shared error bean.
 */
package com.welveren.gmcchh.core.daos;

class OnlineServiceRetryCallback implements LoginSessionDao.SessionCallback {
    final OnlineServiceResponseCallback owner;

    OnlineServiceRetryCallback(OnlineServiceResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.owner.dao.loadOnlineCustomer(false, owner.owner.cacheKey,
                owner.owner.callback);
    }

    @Override
    public void onFail() {
        owner.owner.callback.onError(owner.owner.errorBean);
    }
}
