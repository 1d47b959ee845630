package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class BusinessDataErrorRetryListener implements RepeatCallLimiter.RepeatCallback {
    final BusinessDataErrorListener owner;

    BusinessDataErrorRetryListener(BusinessDataErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        this.owner.owner.loadBusinessData(
            this.owner.retryAllowed,
            this.owner.forceRefresh,
            this.owner.payload,
            this.owner.businessKey,
            this.owner.callback
        );
    }

    @Override
    public void onFailure(String message) {
        // The error reaches the callback only when the DAO has caching, forced refresh and
        // clear-on-refresh all off; otherwise it is dropped and clearCacheOnRefresh is reset.
        if (!this.owner.owner.cacheEnabled && !this.owner.owner.forceRefresh && !this.owner.owner.clearCacheOnRefresh) {
            this.owner.callback.onError(this.owner.error);
        } else {
            this.owner.owner.clearCacheOnRefresh = false;
        }
    }
}
