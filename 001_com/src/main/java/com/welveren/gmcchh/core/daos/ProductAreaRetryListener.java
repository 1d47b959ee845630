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
        parent.listener.owner.loadPreferentialReturns(parent.listener.showAll, false, parent.listener.phone, parent.listener.callback);
    }

    @Override
    public void onFail() {
        parent.listener.callback.onError(parent.listener.errorBean);
    }
}
