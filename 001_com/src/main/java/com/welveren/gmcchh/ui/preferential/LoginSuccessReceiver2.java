package com.welveren.gmcchh.ui.preferential;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录成功后重新加载推荐有奖信息
 */
class LoginSuccessReceiver2 extends BroadcastReceiver {
    final SharePrizeActivity activity;

    LoginSuccessReceiver2(SharePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadPrizes(false);
    }
}
