/*
 * Handles the result of a package rate request. Both outcomes set tabSwitchable back to true and
 * post a runnable that stops the packagesList refresh. On success it feeds flowDetailAdapter,
 * hides flowTag when isOrder is "1", measures flowDetailList, and registers a global layout
 * listener on detailPager's view tree observer.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowRateByPackagesBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

final class FlowRateCallback implements ResultCallback<FlowRateByPackagesBean> {

    final FlowRatePackageDetailsActivity activity;
    FlowRateCallback(FlowRatePackageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowRateByPackagesBean data) {
        // Set first, so tab switching is allowed again even if a later step in this method throws.
        activity.tabSwitchable = true;
        new Handler().post(new HideRateLoadingTask(this));
        activity.flowDetailAdapter.updateData(data);

        // 未办理流量套餐时隐藏流量标签
        if (data != null && data.getIsOrder() != null
                && TextUtils.equals(data.getIsOrder(), "1")) {
            activity.flowTag.setVisibility(View.INVISIBLE);
        }
        // UNSPECIFIED with size 0 lets the list report its own preferred height, unconstrained by
        // the parent. That height is kept in flowListHeight.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int desiredHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        activity.flowDetailList.measure(desiredWidth, desiredHeight);

        activity.observer = activity.detailPager.getViewTreeObserver();
        // Read right after measure() and assigned before the layout listener is added, so the
        // stored height is the list's preferred height for the new data.
        activity.flowListHeight = activity.flowDetailList.getMeasuredHeight();
        activity.observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        CalnenixDC.dcTrack("查看明细", new String[] { "WT.si_n", "查看明细",
                "WT.si_x", "99", "WT.ev", "event" });
    }

    @Override
    public void onError(ErrorBean bean) {
        activity.tabSwitchable = true;
        new Handler().post(new PackagesRefreshStopRunnable(this));
        // The message is shown and tracked with WT.si_x "-99" and the error text as WT.err_type,
        // against "99" and no error type on success.
        ToastUtils.showLongToast(bean.message);
        CalnenixDC.dcTrack("查看明细", new String[] { "WT.si_n", "查看明细",
                "WT.si_x", "-99", "WT.ev", "event", "WT.err_type", bean.message });
    }
}
