package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class BusinessDataErrorRetryListener implements RepeatCallLimiter.RepeatCallback {
    final BusinessDataErrorListener owner;

    BusinessDataErrorRetryListener(BusinessDataErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        this.owner.owner.loadBusiness(
            this.owner.allowRetry,
            this.owner.forceRefresh,
            this.owner.body,
            this.owner.businessKey,
            this.owner.businessCallback
        );
    }

    @Override
    public void onFailure(String message) {
        // The error reaches the callback only when the DAO has hasCache, hasData and
        // retrying all off; otherwise it is dropped and retrying is reset.
        if (!this.owner.owner.hasCache && !this.owner.owner.hasData && !this.owner.owner.retrying) {
            this.owner.businessCallback.onError(this.owner.errorBean);
        } else {
            this.owner.owner.retrying = false;
        }
    }
}
