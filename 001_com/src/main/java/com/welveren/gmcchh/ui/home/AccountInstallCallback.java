/*
 * Handles the reply to a request made for one phone number: on success it saves that number paired
 * with the logged-in user's number, then saves the installed app version name under
 * "app_replace_install_key"; a failure writes nothing.
 */
package com.welveren.gmcchh.ui.home;


import app.net.ResultCallback;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.SharedPrefsUtil;

class AccountInstallCallback implements ResultCallback<String> {

    final HomeActivity activity;
    final String phoneNumber;

    AccountInstallCallback(HomeActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(String s) {
        // Read when the reply arrives, so it reflects whoever is logged in at that moment.
        String cacheKey = GmcchhApplication.getInstance().getUserInfo().getNumber();
        SharedPrefsUtil.saveString(activity, phoneNumber, cacheKey);
        SharedPrefsUtil.saveString(activity, "app_replace_install_key", DeviceInfo.getAppVersionName(activity));
    }

    @Override
    public void onError(ErrorBean errorBean) {
    }
}
