package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录成功后重新查询流量
 */
class LoginSuccessReceiver extends BroadcastReceiver {
    private final MyNetworkFlowActivity activity;

    LoginSuccessReceiver(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.requestFlowInfo();
    }
}
