/*
 * Settles a failed preferential-returns request. onSuccess repeats loadPreferentialReturns with
 * the arguments stored in FallbackErrorListener2, and onFailure reports that listener's errorBean
 * unchanged.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FallbackResultListener implements RepeatCallLimiter.RepeatCallback {
    final FallbackErrorListener2 parent;

    FallbackResultListener(FallbackErrorListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.loadPreferentialReturns(parent.forceRefresh, parent.fromCache, parent.url, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        parent.callback.onError(parent.errorBean);
    }
}
