/*
 * Updates the SMS code button from dynamic_login_second broadcasts that carry the seconds left as
 * a short extra.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class SmsCountdownReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    SmsCountdownReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action) && TextUtils.equals(action, "dynamic_login_second")) {
            // A missing extra reads as 0. For example, 5 shows 请稍候(5s) with the button disabled,
            // while 0 re-enables it and restores 点击获取.
            short second = intent.getShortExtra("second", (short) 0);
            activity.smsCodeText.setText("请稍候(" + second + "s)");
            if (second > 0) {
                activity.smsCodeText.setEnabled(false);
            } else {
                activity.smsCodeText.setEnabled(true);
                activity.smsCodeText.setText("点击获取");
            }
        }
    }
}
