/*
 * On a login timeout, resets IntentRouter's last launch time, finishes every open activity through
 * the application, and broadcasts "loginout_action" with loginout_is_send and login_timeout_key
 * set to true and the no-clear flag set to false.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.mobile.util.IntentRouter;

class LoginTimeoutReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    LoginTimeoutReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IntentRouter.getInstance().resetLastLaunchTime();
        GmcchhApplication.getInstance().finishAllActivities();

        Intent loginIntent = new Intent("loginout_action");
        loginIntent.putExtra("loginout_is_send", true);
        loginIntent.putExtra("login_timeout_key", true);
        loginIntent.putExtra("loginout_no_clear_sesion_falg_action", false);
        activity.sendBroadcast(loginIntent);
    }
}
