/*
 * Session-check callback for a 010 reply: onRetry reloads with login retry off so a repeated 010
 * only reports the error, and onFail reports the saved ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class UnregisteredAoeLoginRetryCallback implements LoginSessionDao.SessionCallback {
    final UnregisteredAoeResultCallback listener;

    UnregisteredAoeLoginRetryCallback(UnregisteredAoeResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onRetry() {

        listener.listener.dao.loadUnregisteredAoe(false, listener.listener.params,listener.listener.callback);
    }

    @Override
    public void onFail() {
        listener.listener.callback.onError(listener.listener.error);
    }
}
