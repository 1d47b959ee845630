package com.welveren.gmcchh.core.daos;

class ProductAreaRetryListener implements LoginSessionDao.SessionCallback {
    final ProductAreaResultListener parent;

    ProductAreaRetryListener(ProductAreaResultListener parent) {
        this.parent = parent;
    }

    /**
     * Retries with allowRelogin false, so a second "010" reports the error instead of checking the
     * session again.
     */
    @Override
    public void onRetry() {
        parent.request.owner.loadPreferentialReturns(parent.request.showAll, false, parent.request.phone, parent.request.callback);
    }

    @Override
    public void onFail() {
        parent.request.callback.onError(parent.request.errorBean);
    }
}
