package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowNewTypeBean;

import app.net.ResultCallback;

/**
 * 新版流量管家流量查询(520_009_001_001)：结束刷新，开放页签和跳转，显示各类流量
 */
class HousekeeperFlowNewCallback implements ResultCallback<FlowNewTypeBean> {
    private final CalleRenNewActivity activity;

    HousekeeperFlowNewCallback(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowNewTypeBean bean) {
        activity.refreshListView.onRefreshComplete();
        activity.jumpEnabled = true;
        activity.tabView.setTabClickable(true);
        activity.handleFlowTypes(bean);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.refreshListView.onRefreshComplete();
        activity.jumpEnabled = true;
    }
}
