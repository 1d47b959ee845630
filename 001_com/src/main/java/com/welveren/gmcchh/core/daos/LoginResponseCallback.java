/*
 * Handles the limiter outcome for a login response. onSuccess repeats the whole login. onFailure
 * hands the decoded message to parseLoginResult with the original re-login flag, password, error
 * bean and callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class LoginResponseCallback implements RepeatCallLimiter.RepeatCallback {
    final LoginSuccessListener parent;

    LoginResponseCallback(LoginSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.loginAuth(parent.needRelogin, parent.password, parent.callback);
    }

    @Override
    public void onFailure(String message) {
        parent.dao.parseLoginResult(parent.needRelogin, parent.password, message,
                parent.errorBean, parent.callback);
    }
}
