package com.welveren.gmcchh.ui.home;

import android.content.Context;

import app.net.ResultCallback;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.SharedPrefsUtil;

/**
 * On success, records the current user's number under the given key and the running app version
 * name. On error nothing is saved.
 */
class StartUpInstallCallback implements ResultCallback<String> {
    final StartUpActivity activity;
    final String prefKey;

    StartUpInstallCallback(StartUpActivity startupactivity, String s) {
        activity = startupactivity;
        prefKey = s;
    }

    @Override
    public void onError(ErrorBean errorbean) {
    }

    @Override
    public void onSuccess(String s) {
        String s2 = GmcchhApplication.getInstance().getUserInfo().getNumber();
        SharedPrefsUtil.saveString(activity, prefKey, s2);
        // Stores the current version name under "app_replace_install_key".
        SharedPrefsUtil.saveString(activity, "app_replace_install_key", DeviceInfo.getAppVersionName((Context) activity));
    }
}
