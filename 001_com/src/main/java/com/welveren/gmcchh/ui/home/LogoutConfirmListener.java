/*
 * Left-button handler for the login prompt. It stores false under "authentication_login_key" and
 * closes the prompt dialog; it does not start a logout.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.RoundedDialog;

class LogoutConfirmListener implements RoundedDialog.OnLeftClickListener {

    final HomeActivity activity;

    LogoutConfirmListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        SharedPrefsUtil.saveBoolean(activity, "authentication_login_key", false);
        activity.loginPromptDialog.dismiss();
    }
}
