/*
 * Handles the right button of the login prompt dialog: it stores the authentication-login flag as
 * true, refreshes the home fragment, starts auto-login with false, and only then dismisses the
 * dialog.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.RoundedDialog;

class AuthLoginConfirmListener implements RoundedDialog.OnRightClickListener {
    final HomeActivity activity;

    AuthLoginConfirmListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        SharedPrefsUtil.saveBoolean(activity, "authentication_login_key", true);
        activity.homeFragment.onRefresh();
        activity.autoLogin(false);
        activity.loginPromptDialog.dismiss();
    }
}
