/*
 * Limiter outcome for a received user-info response: onSuccess sends the same request again, and
 * onFailure passes the response text to handleLoginResponse with the original relogin flag,
 * keyword and ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class LoginUserLoadCallback implements RepeatCallLimiter.RepeatCallback {
    final LoginUserResponseListener parent;

    LoginUserLoadCallback(LoginUserResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.loadLoginUser(parent.forceRelogin, parent.userKey, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        parent.dao.handleLoginResponse(parent.forceRelogin, parent.userKey, response, parent.errorBean, parent.callback);
    }
}
