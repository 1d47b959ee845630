package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新流量广播：用当前流量数据重绘流量页（不重新请求，本页查询完成后自己也会发此广播）
 */
class RefreshFlowReceiver extends BroadcastReceiver {

    final MyNetworkFlowNewActivity activity;

    RefreshFlowReceiver(MyNetworkFlowNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.flowBean != null) {
            activity.flowPager.setData(activity.flowBean);
        }
    }
}
