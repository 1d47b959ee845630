package com.welveren.gmcchh.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.core.beans.CalleRenServiceBean;
import com.welveren.mobile.util.IntentRouter;

/**
 * 流量服务列表点击：查看明细先查流量明细、流量办理先查资费使用情况，查到后进入；其它直接打开
 */
class TrafficItemClickListener implements AdapterView.OnItemClickListener {
    private final CalleRenActivity activity;

    TrafficItemClickListener(CalleRenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有头部，位置需减一
        CalleRenServiceBean item = activity.trafficServiceAdapter.getServiceBean(position - 1);
        if (TextUtils.equals(item.getContent(), "查看明细")) {
            activity.queryDetail(item);
        } else if (TextUtils.equals(item.getContent(), "流量办理")) {
            activity.queryUsage(item);
        } else {
            IntentRouter.getInstance().startGuardedIntent(activity, item.getIntent(), true);
        }
    }
}
