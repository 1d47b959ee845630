/*
 * Settles a guarded transport failure of the detail query. onSuccess repeats queryDetail with the
 * original forceRefresh, productCode and callback, and onFailure reports the error bean as it
 * stands.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ProductDetailFallbackListener implements RepeatCallLimiter.RepeatCallback {
    final ProductDetailErrorListener parent;

    ProductDetailFallbackListener(ProductDetailErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.queryDetail(parent.forceRefresh, parent.productCode, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        parent.callback.onError(parent.errorBean);
    }
}
