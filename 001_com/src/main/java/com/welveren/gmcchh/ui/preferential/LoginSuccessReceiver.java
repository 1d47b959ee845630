package com.welveren.gmcchh.ui.preferential;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录成功后三页重新加载
 */
class LoginSuccessReceiver extends BroadcastReceiver {
    final ShareActivityRuleActivity activity;

    LoginSuccessReceiver(ShareActivityRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadRule(false);
        activity.loadRecommend(true);
        activity.loadRanking(true);
    }
}
