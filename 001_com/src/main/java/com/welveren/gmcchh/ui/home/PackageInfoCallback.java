package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.calnenix.mobile.analytics.CalnenixDC;
import com.welveren.gmcchh.core.beans.CalleRenServiceBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowRateByPackagesBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;

/**
 * 流量管家资费使用情况查询结果：成功后进入对应服务页
 */
class PackageInfoCallback implements ResultCallback<FlowRateByPackagesBean> {

    final MyNetworkFlowNewActivity activity;
    final long startTime;
    final CalleRenServiceBean bean;

    PackageInfoCallback(MyNetworkFlowNewActivity activity, long startTime, CalleRenServiceBean bean) {
        this.activity = activity;
        this.startTime = startTime;
        this.bean = bean;
    }

    @Override
    public void onSuccess(FlowRateByPackagesBean result) {
        activity.dismissLoading();
        CalnenixDC.dcTrack("资费使用情况", new String[] { "WT.si_n", "资费使用情况", "WT.si_x", "99", "WT.ev", "event",
                "WT.spend_time", (System.currentTimeMillis() - startTime) + "" });
        if (bean.getIntent() != null) {
            IntentRouter.getInstance().startGuardedIntent(activity, bean.getIntent(), true);
        }
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        ToastUtils.showToast(error.message);
    }
}
