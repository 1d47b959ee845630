/*
 * Session-check callback for an expired total-points session. It reaches the original request
 * state through its cache callback and response listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

class CreditsBeanMigrationRetryCallback implements SessionCallback {
    final CreditsBeanMigrationCacheCallback parent;

    CreditsBeanMigrationRetryCallback(CreditsBeanMigrationCacheCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        // Refetches with relogin off, so another expiry reports an error.
        parent.parent.dao.fetchCreditsBeanMigration(false, parent.parent.phoneNumber, parent.parent.callback);
    }

    @Override
    public void onFail() {
        parent.parent.callback.onError(parent.parent.errorBean);
    }
}
