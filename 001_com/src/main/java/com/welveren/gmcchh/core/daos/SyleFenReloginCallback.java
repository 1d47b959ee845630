/*
 * Ends a session check for service halls: onRetry reloads with retryOnRelogin forced to false, so
 * another "010" reports the error instead of looping, and onFail reports the stored ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class SyleFenReloginCallback implements LoginSessionDao.SessionCallback {
    SyleFenReloginCallback(SyleFenReloginListener owner) {
        this.parent = owner;
    }

    final SyleFenReloginListener parent;

    @Override
    public void onRetry() {
        this.parent.parent.dao.load(
            false,
            this.parent.parent.requestKey,
            this.parent.parent.callback
        );
    }

    @Override
    public void onFail() {
        this.parent.parent.callback.onError(this.parent.parent.error);
    }
}
