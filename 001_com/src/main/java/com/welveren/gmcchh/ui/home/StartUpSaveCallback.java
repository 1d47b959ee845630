/*
 * Removes the preference stored under prefKey once the request succeeds; on error the stored value
 * is kept.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.SharedPrefsUtil;

class StartUpSaveCallback implements ResultCallback<String> {
    final StartUpActivity activity;
    final String prefKey;

    StartUpSaveCallback(StartUpActivity activity, String prefKey) {
        this.activity = activity;
        this.prefKey = prefKey;
    }

    @Override
    public void onError(ErrorBean error) {
    }

    @Override
    public void onSuccess(String result) {
        SharedPrefsUtil.remove(activity, prefKey);
    }
}
