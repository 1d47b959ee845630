/*
 * Ends a failed product unsubscribe. A go-ahead from the guard resends it with the saved silent
 * flag, param and callback, which builds a new ErrorBean. Otherwise the shared errorBean is handed
 * to the callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ProductAreaOptimizationUnsubscribeFallbackCallback implements RepeatCallLimiter.RepeatCallback {

    final ProductAreaOptimizationUnsubscribeErrorListener parent;

    ProductAreaOptimizationUnsubscribeFallbackCallback(ProductAreaOptimizationUnsubscribeErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.unsubscribe(parent.silent, parent.param, parent.callback);
    }

    @Override
    public void onFailure(String data) {
        parent.callback.onError(parent.errorBean);
    }
}
