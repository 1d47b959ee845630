/*
 * Handles the session check for a "010" detail reply. onRetry repeats queryDetail with
 * forceRefresh false, so a further "010" takes the error branch, and onFail reports errorBean.
 */
package com.welveren.gmcchh.core.daos;

class ProductDetailRetryListener implements LoginSessionDao.SessionCallback {
    final ProductDetailResultListener parent;

    ProductDetailRetryListener(ProductDetailResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.parent.owner.queryDetail(false, parent.parent.productCode, parent.parent.callback);
    }

    @Override
    public void onFail() {
        parent.parent.callback.onError(parent.parent.errorBean);
    }
}
