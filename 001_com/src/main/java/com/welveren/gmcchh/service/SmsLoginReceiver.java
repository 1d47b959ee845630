/*
 * Handles the "LOGIN_SUCCESS" broadcast for SMSParsingService: when its login_or_logout extra is
 * true, it copies the logged-in number from the application's user info into the service; a false
 * value leaves the old number in place.
 */
package com.welveren.gmcchh.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;

class SmsLoginReceiver extends BroadcastReceiver {

    final SMSParsingService service;

    SmsLoginReceiver(SMSParsingService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean isLogin = false;
        // Other actions are ignored, and the extra defaults to false when it is absent.
        if (TextUtils.equals(action, "com.welveren.gmcchh.LOGIN_SUCCESS")) {
            isLogin = intent.getBooleanExtra("login_or_logout", false);
            if (isLogin) {
                // 更新登录手机号
                service.phoneNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
            }
        }
    }

}
