package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

/**
 * Relogin listener whose retry refetches cost records with relogin off and refresh on, keyed by
 * the owner's key.
 */
class CreditedLimitRetryCallback implements SessionCallback {
    final AdListCallback parent;

    CreditedLimitRetryCallback(AdListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.owner.dao.fetchCostRecords(false, true, parent.owner.key, parent.owner.callback);
    }

    @Override
    public void onFail() {
        parent.owner.callback.onError(parent.owner.error);
    }
}
