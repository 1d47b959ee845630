/*
 * Ends a failed product-handling submission. A go-ahead from the guard resubmits with the saved
 * silent flag, param and callback, which builds a new ErrorBean. Otherwise the shared errorBean is
 * given to the callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ProductAreaOptimizationHandleFallbackCallback implements RepeatCallLimiter.RepeatCallback {

    final ProductAreaOptimizationHandleErrorListener parent;

    ProductAreaOptimizationHandleFallbackCallback(ProductAreaOptimizationHandleErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.submitHandle(parent.silent, parent.param, parent.callback);
    }

    @Override
    public void onFailure(String data) {
        parent.callback.onError(parent.errorBean);
    }
}
