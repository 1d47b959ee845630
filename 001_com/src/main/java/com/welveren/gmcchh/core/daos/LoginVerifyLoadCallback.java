/*
 * Limiter outcome for a login-verification response: onSuccess repeats verifyLogin with the same
 * arguments, and onFailure sends the response text to handleVerifyResponse, passing the keyword as
 * its requestBody argument.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class LoginVerifyLoadCallback implements RepeatCallLimiter.RepeatCallback {
    final LoginVerifyResponseListener parent;

    LoginVerifyLoadCallback(LoginVerifyResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.verifyLogin(parent.forceRelogin, parent.userKey, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        parent.dao.handleVerifyResponse(parent.forceRelogin, parent.userKey, response, parent.errorBean, parent.callback);
    }
}
