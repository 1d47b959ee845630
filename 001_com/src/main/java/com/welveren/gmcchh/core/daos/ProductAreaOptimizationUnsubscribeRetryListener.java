package com.welveren.gmcchh.core.daos;

class ProductAreaOptimizationUnsubscribeRetryListener implements LoginSessionDao.SessionCallback {
    final ProductAreaOptimizationUnsubscribeCallback parent;

    ProductAreaOptimizationUnsubscribeRetryListener(ProductAreaOptimizationUnsubscribeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        // The retry always goes out with silent false, so a second 010 reports an error without
        // checking the session again.
        parent.parent.parent.unsubscribe(false, parent.parent.param, parent.parent.callback);
    }

    @Override
    public void onFail() {
        parent.parent.callback.onError(parent.parent.errorBean);
    }
}
