package com.welveren.gmcchh.core.daos;

class SelectedLoginRetryCallback implements LoginSessionDao.SessionCallback {
    final SelectedTagResultCallback parent;

    SelectedLoginRetryCallback(SelectedTagResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        // The retry passes allowRelogin=false, so a repeated "010" reports an error without checking
        // the session again.
        this.parent.parent.owner.loadSelectedBusiness(this.parent.parent.forceNetwork, false, this.parent.parent.cacheKey, this.parent.parent.callback);
    }

    @Override
    public void onFail() {
        this.parent.parent.callback.onError(parent.parent.errorBean);
    }
}
