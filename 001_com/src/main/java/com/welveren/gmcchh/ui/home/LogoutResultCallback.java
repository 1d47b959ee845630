/*
 * Receives the result of the push-token unregister request made by requestLogout. Whether that
 * request succeeds or fails, it continues with the local logout using the same three flags, so a
 * failed request does not stop the logout.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.SharedPrefsUtil;

class LogoutResultCallback implements ResultCallback<String> {
    final RightMenuFragment fragment;
    final String pushToken;
    final boolean notifyLogin;
    final boolean clearAccount;
    final boolean skipLogin;

    LogoutResultCallback(RightMenuFragment fragment, String pushToken, boolean notifyLogin, boolean clearAccount, boolean skipLogin) {
        this.fragment = fragment;
        this.pushToken = pushToken;
        this.notifyLogin = notifyLogin;
        this.clearAccount = clearAccount;
        this.skipLogin = skipLogin;
    }

    @Override
    public void onSuccess(String result) {
        // Only on success is the token passed to SharedPrefsUtil.remove before logging out.
        SharedPrefsUtil.remove(fragment.activity, pushToken);
        fragment.performLogout(notifyLogin, clearAccount, skipLogin);
    }

    @Override
    public void onError(ErrorBean result) {
        fragment.performLogout(notifyLogin, clearAccount, skipLogin);
    }
}
