/*
 * Reacts to the login-success broadcast by having the details activity's presenter reload the
 * detail for that activity's current titleTag. It reaches both through the package-visible fields
 * of the activity given to its constructor.
 */
package com.welveren.gmcchh.newui.business.roaming.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 功能描述: 登录成功的广播接收者，用于通知登录状态发生改变
 */
class DetailsLoginReceiver extends BroadcastReceiver
{
    final InternationalRoamingDetailsActivity activity;

    DetailsLoginReceiver(InternationalRoamingDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // TextUtils.equals also accepts a null action, which simply fails the match.
        if (TextUtils.equals(action, "com.welveren.gmcchh.LOGIN_SUCCESS"))
        {
            // 登录状态已经发生改变
            activity.presenter.loadDetail(activity.titleTag);
        }
    }
}
