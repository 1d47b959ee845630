/*
 * Handles the outcome of a repeat-call check for an advertisement load whose arguments are held by
 * a FallbackErrorHandler.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class DaoRetryCallback implements RepeatCallLimiter.RepeatCallback {

    final FallbackErrorHandler owner;

    DaoRetryCallback(FallbackErrorHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // Loads the advertisements again with the handler's saved arguments.
        owner.owner.loadAdvertisements(owner.refresh, owner.useCache, owner.requestParam, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        // Reports the handler's errorBean.
        owner.callback.onError(owner.errorBean);
    }

}
