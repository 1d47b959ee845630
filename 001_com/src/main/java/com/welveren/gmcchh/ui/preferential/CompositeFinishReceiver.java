package com.welveren.gmcchh.ui.preferential;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 切换首页标签时关闭复合页
 */
class CompositeFinishReceiver extends BroadcastReceiver {
    final PreferentialCompositeActivity activity;

    CompositeFinishReceiver(PreferentialCompositeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
