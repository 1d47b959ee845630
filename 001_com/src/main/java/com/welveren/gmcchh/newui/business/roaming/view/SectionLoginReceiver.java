/*
 * Reacts to the login-success broadcast by having the roaming entry screen's presenter reload the
 * home data, so content that depends on login state is fetched again. It reaches the presenter
 * through the package-private field of the activity given to its constructor.
 */
package com.welveren.gmcchh.newui.business.roaming.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class SectionLoginReceiver extends BroadcastReceiver
{
    final InternationalRoamingSectionActivity activity;

    SectionLoginReceiver(InternationalRoamingSectionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.welveren.gmcchh.LOGIN_SUCCESS"))
        {
            // 登录状态已经发生改变
            activity.presenter.loadHomeData();
        }
    }
}
