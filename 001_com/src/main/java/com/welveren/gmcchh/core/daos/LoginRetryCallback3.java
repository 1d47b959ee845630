/*
 * Session-check callback for the short-number member query: onRetry reissues loadShortMemberInfo
 * through the response listener's saved fields with login retry switched off, so a second 010
 * result reports the error, and onFail reports the stored ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class LoginRetryCallback3 implements LoginSessionDao.SessionCallback {
    final ShortMemberInfoResultCallback listener;

    LoginRetryCallback3(ShortMemberInfoResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onRetry() {

        listener.listener.dao.loadShortMemberInfo(listener.listener.useCache, false,
                listener.listener.params, listener.listener.callback);
    }

    @Override
    public void onFail() {
        listener.listener.callback.onError(listener.listener.error);
    }
}
