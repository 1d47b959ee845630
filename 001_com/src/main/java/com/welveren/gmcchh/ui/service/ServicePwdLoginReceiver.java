/*
 * Broadcast receiver for the service-password screen that reacts only to the login-success action.
 * When that action arrives, it opens a web page with fixed arguments and the flag true; it ignores
 * every other action.
 */
package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ServicePwdLoginReceiver extends BroadcastReceiver {
    final ServicePwdActivity activity;

    ServicePwdLoginReceiver(ServicePwdActivity servicePwdActivity) {
        this.activity = servicePwdActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.LOGIN_SUCCESS")) {
            this.activity.openWebPage("006", "GMCCAPP_001_007", "\u6211\u8981\u6539\u5bc6\u7801", true);
        }
    }
}
