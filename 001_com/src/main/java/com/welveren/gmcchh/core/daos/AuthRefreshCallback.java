/*
 * Ends the session check started by AuthTokenCallback. onRetry calls loadEFun with allowRetry
 * forced to false, so a second session failure ends in onError rather than another check; onFail
 * reports the stored ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

/**
 * 业务方法结果监听器
 */
class AuthRefreshCallback implements LoginSessionDao.SessionCallback {
    final AuthTokenCallback parent;

    AuthRefreshCallback(AuthTokenCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.listener.owner.loadEFun(false, parent.listener.requestBody, parent.listener.callback);
    }

    @Override
    public void onFail() {
        parent.listener.callback.onError(parent.listener.error);
    }
}
