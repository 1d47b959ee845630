/*
 * On a successful request, saves under prefKey the current user's number and under
 * app_replace_install_key the app's version name from DeviceInfo. An error leaves both stored
 * values unchanged.
 */
package com.welveren.gmcchh.ui.home;


import app.net.ResultCallback;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.SharedPrefsUtil;

class StartUpInstallCallback implements ResultCallback<String> {
    final StartUpActivity activity;
    final String prefKey;

    StartUpInstallCallback(StartUpActivity activity, String prefKey) {
        this.activity = activity;
        this.prefKey = prefKey;
    }

    @Override
    public void onError(ErrorBean error) {
    }

    @Override
    public void onSuccess(String result) {
        SharedPrefsUtil.saveString(activity, prefKey, GmcchhApplication.getInstance().getUserInfo().getNumber());
        SharedPrefsUtil.saveString(activity, "app_replace_install_key", DeviceInfo.getAppVersionName(activity));
    }
}
