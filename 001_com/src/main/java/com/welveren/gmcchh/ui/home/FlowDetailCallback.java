/*
 * Handles the result of a flow detail request for FlowRatePackageDetailsActivity. On either
 * outcome it posts a task that ends the flowList refresh and logs an analytics event. On success
 * it also fills the list adapter; on error it shows the error message.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import android.os.Handler;
import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowDetailByFlowBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

final class FlowDetailCallback implements ResultCallback<FlowDetailByFlowBean> {

     FlowDetailCallback(FlowRatePackageDetailsActivity activity) {
        this.activity = activity;
    }
    final FlowRatePackageDetailsActivity activity;
    @Override
    public void onSuccess(FlowDetailByFlowBean data) {
        // The task is posted to this thread's looper, so flowList.onRefreshComplete() runs after the rest of
        // onSuccess has finished.
        new Handler().post(new HideDetailLoadingTask(this));
        // setData receives data even when it is null; the null check below guards only the toast.
        activity.listAdapter.setData(data);
        // 提示用户流量未办理
        if (data != null && data.getIsOrder() != null
                && TextUtils.equals(data.getIsOrder(), "1")) {
            ToastUtils.showLongToast("您未办理流量套餐");
        }
        CalnenixDC.dcTrack("查看明细", new String[] { "WT.si_n", "查看明细",
                "WT.si_x", "99", "WT.ev", "event" });
    }

    @Override
    public void onError(ErrorBean bean) {
        // Posting defers onRefreshComplete until the toast and tracking call below have run.
        new Handler().post(new HideErrorLoadingTask(this));
        ToastUtils.showLongToast(bean.message);
        CalnenixDC.dcTrack("查看明细", new String[] { "WT.si_n", "查看明细",
                "WT.si_x", "-99", "WT.ev", "event", "WT.err_type", bean.message });
    }
}
