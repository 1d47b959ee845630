package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowNewTypeBean;

/**
 * 流量管家流量查询结果
 */
class FlowQueryCallback implements ResultCallback<FlowNewTypeBean> {

    final MyNetworkFlowNewActivity activity;
    final boolean forceRefresh;

    FlowQueryCallback(MyNetworkFlowNewActivity activity, boolean forceRefresh) {
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onSuccess(FlowNewTypeBean bean) {
        activity.loading = false;
        activity.flowBean = bean;
        activity.flowPager.setData(bean);
        activity.buildServiceList();
        activity.showContent();
        activity.updateRemainFlow(bean);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loading = false;
        activity.reloadMessage.setText(error.message);
        activity.showReloadError();
    }
}
