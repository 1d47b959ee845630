/*
 * Continues the user-info flow after a session check. onRetry reloads with relogin forced to
 * false, so another "010" ends in an error rather than a further check, and onFail reports the
 * ErrorBean from the failed attempt.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class LoginUserReloginCallback implements LoginSessionDao.SessionCallback {
    final LoginUserBeanDao dao;

    final String userKey;

    final ResultCallback callback;

    final ErrorBean errorBean;

    LoginUserReloginCallback(LoginUserBeanDao dao, String userKey, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.userKey = userKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        dao.loadLoginUser(false, userKey, callback);
    }

    @Override
    public void onFail() {
        callback.onError(errorBean);
    }
}
