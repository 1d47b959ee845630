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
        ShareActivityRuleActivity.access$2000(activity, false);
        ShareActivityRuleActivity.access$2600(activity, true);
        activity.loadRanking(true);
    }
}
