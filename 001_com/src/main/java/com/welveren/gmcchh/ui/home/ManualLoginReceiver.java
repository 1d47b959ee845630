/*
 * When a login-success broadcast has the manual_login extra set to true, asks housekeeperService
 * to load data and passes the result to a GiftRecommendCallback; automatic logins and other
 * actions are ignored.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ManualLoginReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    ManualLoginReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("com.welveren.gmcchh.LOGIN_SUCCESS", intent.getAction())) {
            boolean manual = intent.getBooleanExtra("manual_login", false);
            if (manual) {
                activity.housekeeperService.loadData(new GiftRecommendCallback(this));
            }
        }
    }
}
