package com.welveren.gmcchh.core.daos;

class LoginRetryCallback implements LoginSessionDao.SessionCallback {
    final TagResultCallback parent;

    LoginRetryCallback(TagResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        // The retry passes allowRelogin=false, so a second "010" reports an error without checking
        // the session again.
        this.parent.parent.owner.loadBusinessTypes(this.parent.parent.forceNetwork, false, this.parent.parent.cacheKey, this.parent.parent.callback);
    }

    @Override
    public void onFail() {
        this.parent.parent.callback.onError(parent.parent.errorBean);
    }
}
