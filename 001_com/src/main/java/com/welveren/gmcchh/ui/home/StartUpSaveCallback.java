package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.SharedPrefsUtil;

/**
 * Deletes the given preference key only after the request succeeds. On error the key is kept.
 */
class StartUpSaveCallback implements ResultCallback<String> {
    final StartUpActivity activity;
    final String prefKey;

    StartUpSaveCallback(StartUpActivity startupactivity, String s) {
        activity = startupactivity;
        prefKey = s;
    }

    @Override
    public void onError(ErrorBean errorbean) {
    }

    @Override
    public void onSuccess(String s) {
        SharedPrefsUtil.remove(activity, prefKey);
    }
}
