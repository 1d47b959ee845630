/*
 * After a failed CommonDao request, onSuccess reloads through loadData. onFailure reports
 * NETWORK_FAILURE only when dual caching is off, or when no cached result, cache use or pending
 * retry has taken over; otherwise it just clears retryScheduled.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class NetworkFailureCallback implements RepeatCallLimiter.RepeatCallback {
    final CommonDaoErrorListener owner;

    NetworkFailureCallback(CommonDaoErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        this.owner.dao.loadData(this.owner.callback);
    }

    @Override
    public void onFailure(String response) {
        if (!this.owner.dao.useDualCache || (!this.owner.dao.networkDone && !this.owner.dao.cacheUsed && !this.owner.dao.retryScheduled)) {
            this.owner.dao.state = CommonDao.CommonDaoState.NETWORK_FAILURE;
            this.owner.callback.onError(this.owner.error);
            return;
        }
        this.owner.dao.retryScheduled = false;
    }
}
