/*
 * Handles the session-check outcome that parseLoginResult uses after a 010 result. A retry repeats
 * the login, and a failure reports the error bean built for the first attempt.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class LoginRetryCallback2 implements LoginSessionDao.SessionCallback {
    final PasswordAuthDao dao;
    final String password;
    final ResultCallback callback;
    final ErrorBean errorBean;

    LoginRetryCallback2(PasswordAuthDao dao, String password,
                        ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.password = password;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        // needRelogin is false here, so a second 010 result ends in onError instead of another
        // session check.
        dao.loginAuth(false, password, callback);
    }

    @Override
    public void onFail() {
        callback.onError(errorBean);
    }
}
