package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

/**
 * Relogin listener whose retry reloads the ad list once more, with session checks off.
 */
class CreditedLimitRetryCallback implements SessionCallback {
    final AdListCallback parent;

    CreditedLimitRetryCallback(AdListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.owner.dao.loadAdvertisements(false, parent.owner.retryable, parent.owner.keyword, parent.owner.callback);
    }

    @Override
    public void onFail() {
        parent.owner.callback.onError(parent.owner.errorBean);
    }
}
