/*
 * Handles the session check for a "010" JSON reply. onRetry repeats queryDetailJson with
 * forceRefresh false so that a second "010" is reported, and onFail reports errorBean.
 */
package com.welveren.gmcchh.core.daos;

class ProductJsonRetryListener implements LoginSessionDao.SessionCallback {
    final ProductJsonResultListener parent;

    ProductJsonRetryListener(ProductJsonResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.parent.owner.queryDetailJson(false, parent.parent.productCode, parent.parent.callback);
    }

    @Override
    public void onFail() {
        parent.parent.callback.onError(parent.parent.errorBean);
    }
}
