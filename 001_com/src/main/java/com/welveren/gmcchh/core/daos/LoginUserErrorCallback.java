/*
 * After a network error on the user-info request, the limiter's onSuccess repeats loadLoginUser
 * with the original arguments, and onFailure reports the shared ErrorBean with its default
 * message.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class LoginUserErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final LoginUserErrorListener parent;

    LoginUserErrorCallback(LoginUserErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.loadLoginUser(parent.forceRelogin, parent.userKey, parent.callback);
    }

    @Override
    public void onFailure(String message) {
        parent.callback.onError(parent.errorBean);
    }
}
