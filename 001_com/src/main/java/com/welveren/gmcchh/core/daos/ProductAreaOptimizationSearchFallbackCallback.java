/*
 * Ends a failed product search. A go-ahead from the guard reruns searchProducts with the saved
 * silent flag, param and callback, which makes a new ErrorBean. Otherwise the shared errorBean is
 * given to the callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ProductAreaOptimizationSearchFallbackCallback implements RepeatCallLimiter.RepeatCallback {

    final ProductAreaOptimizationSearchErrorListener parent;

    ProductAreaOptimizationSearchFallbackCallback(ProductAreaOptimizationSearchErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.searchProducts(parent.silent, parent.param, parent.callback);
    }

    @Override
    public void onFailure(String data) {
        parent.callback.onError(parent.errorBean);
    }
}
