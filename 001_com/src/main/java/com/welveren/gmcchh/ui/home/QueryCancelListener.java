package com.welveren.gmcchh.ui.home;

import android.content.DialogInterface;

/**
 * 取消加载框时取消流量查询
 */
class QueryCancelListener implements DialogInterface.OnCancelListener {
    private final MyNetworkFlowActivity activity;

    QueryCancelListener(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.flowDao.clear();
    }
}
