package com.welveren.gmcchh.ui.home;

import com.calnenix.mobile.analytics.CalnenixDC;
import com.welveren.gmcchh.core.beans.CalleRenServiceBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

/**
 * 旧版流量管家服务查询结果(流量明细/资费使用情况)：成功后进入条目的页面，失败时提示
 */
class TrafficQueryCallback<T> implements ResultCallback<T> {
    private final CalleRenActivity activity;
    private final long startTime;
    private final CalleRenServiceBean item;
    private final String title;

    TrafficQueryCallback(CalleRenActivity activity, long startTime, CalleRenServiceBean item, String title) {
        this.activity = activity;
        this.startTime = startTime;
        this.item = item;
        this.title = title;
    }

    @Override
    public void onSuccess(T result) {
        activity.dismissLoading();
        CalnenixDC.dcTrack(title, new String[] { "WT.si_n", title, "WT.si_x", "99", "WT.ev", "event",
                "WT.spend_time", (System.currentTimeMillis() - startTime) + "" });
        IntentRouter.getInstance().startGuardedIntent(activity, item.getIntent(), true);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        ToastUtils.showToast(error.message);
    }
}
