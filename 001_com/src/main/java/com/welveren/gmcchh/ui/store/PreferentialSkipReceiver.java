package com.welveren.gmcchh.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 办理条件弹框已跳转到别的页面（preferential_condition_skip），本页不能再办理，关闭
 */
class PreferentialSkipReceiver extends BroadcastReceiver {
    final MobileRechargePreferentialActivity activity;

    PreferentialSkipReceiver(MobileRechargePreferentialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
