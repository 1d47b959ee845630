/*
 * Session-check callback for an expired credit-limit-position session. It reaches the original
 * request state through the cache callback and its response listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

class CreditedLimitPositionRetryCallback implements SessionCallback {
    final CreditedLimitPositionCacheCallback parent;

    CreditedLimitPositionRetryCallback(CreditedLimitPositionCacheCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        // Relogin is turned off, so a second expiry ends in onError.
        parent.parent.dao.fetchCreditedLimitPosition(false, parent.parent.callback);
    }

    @Override
    public void onFail() {
        parent.parent.callback.onError(parent.parent.error);
    }
}
