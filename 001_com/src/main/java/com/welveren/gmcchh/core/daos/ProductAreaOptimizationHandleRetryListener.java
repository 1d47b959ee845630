package com.welveren.gmcchh.core.daos;

class ProductAreaOptimizationHandleRetryListener implements LoginSessionDao.SessionCallback {
    final ProductAreaOptimizationHandleCallback parent;

    ProductAreaOptimizationHandleRetryListener(ProductAreaOptimizationHandleCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        // The retry always goes out with silent false, so a second 010 reports an error without
        // checking the session again.
        parent.parent.parent.submitHandle(false, parent.parent.param, parent.parent.callback);
    }

    @Override
    public void onFail() {
        parent.parent.callback.onError(parent.parent.errorBean);
    }
}
