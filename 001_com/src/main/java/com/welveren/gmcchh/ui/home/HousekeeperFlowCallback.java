package com.welveren.gmcchh.ui.home;

import android.text.TextUtils;
import android.view.View;

import com.calnenix.mobile.analytics.CalnenixDC;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowNewTypeBean;
import com.welveren.gmcchh.core.beans.Flows;
import com.welveren.gmcchh.ui.home.adapter.TipsAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.net.ResultCallback;

/**
 * 旧版流量管家流量查询结果：显示常用流量的剩余/总量(type为"1"时显示未办理)，有提示语时开始轮播；失败时显示重新加载
 */
class HousekeeperFlowCallback implements ResultCallback<FlowNewTypeBean> {
    private final CalleRenActivity activity;
    private final long startTime;

    HousekeeperFlowCallback(CalleRenActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(FlowNewTypeBean bean) {
        activity.hideLoading();
        CalnenixDC.dcTrack("流量管家", new String[] { "WT.si_n", "流量管家", "WT.si_x", "99", "WT.ev", "event",
                "WT.spend_time", (System.currentTimeMillis() - startTime) + "" });
        boolean unhandled = TextUtils.equals(bean.type, "1");
        activity.unhandledText.setVisibility(unhandled ? View.VISIBLE : View.GONE);
        activity.flowValueLayout.setVisibility(unhandled ? View.GONE : View.VISIBLE);
        for (Flows flow : bean.flowList) {
            if (TextUtils.equals(flow.type, "1")) {
                activity.flowValueText.setText(flow.leavingsCount + flow.leavingsUnit);
                activity.flowTotalText.setText(flow.totalCount + flow.totalUnit);
                break;
            }
        }
        activity.waveView.start();
        if (bean.markedWordList != null && !bean.markedWordList.isEmpty()) {
            activity.tipsAdapter = new TipsAdapter(activity, bean.markedWordList);
            activity.tipsPager.setAdapter(activity.tipsAdapter);
            activity.scheduler = Executors.newSingleThreadScheduledExecutor();
            activity.scheduler.scheduleAtFixedRate(activity.new AutoScrollTask(), 3, 3, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onError(ErrorBean error) {
        activity.showError(error.message);
    }
}
