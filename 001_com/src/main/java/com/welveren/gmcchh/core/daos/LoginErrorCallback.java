/*
 * Handles the limiter outcome after a login request failed at the network level. onSuccess sends
 * the same login again with the same flag and password, and onFailure reports the prepared error
 * bean without reading the message.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class LoginErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final LoginErrorListener parent;

    LoginErrorCallback(LoginErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.loginAuth(parent.needRelogin, parent.password, parent.callback);
    }

    @Override
    public void onFailure(String message) {
        parent.callback.onError(parent.errorBean);
    }
}
