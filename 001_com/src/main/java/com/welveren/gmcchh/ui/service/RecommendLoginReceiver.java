package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 登录成功后重新查询我的推荐人
 */
class RecommendLoginReceiver extends BroadcastReceiver {
    final MyRecommendActivity activity;

    RecommendLoginReceiver(MyRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.LOGIN_SUCCESS")) {
            activity.queryMyReferrer();
        }
    }
}
