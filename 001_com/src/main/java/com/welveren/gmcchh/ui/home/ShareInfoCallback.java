/*
 * Loads the flow-share summary into NetworkFlowShareActivity and records orderState: 1 on success,
 * -1 when the error code is "no", and 0 for any other error. Both paths enable the second header
 * button and the modify button again.
 */
package com.welveren.gmcchh.ui.home;

import android.text.TextUtils;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowSummary;
import com.welveren.mobile.util.ToastUtils;

class ShareInfoCallback implements ResultCallback<FlowSummary> {
    final NetworkFlowShareActivity activity;

    ShareInfoCallback(NetworkFlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowSummary data) {
        activity.orderState = 1;
        activity.headerSecondButton.setEnabled(true);
        activity.modifyButton.setEnabled(true);
        activity.bindFlowShare(data);
    }

    @Override
    public void onError(ErrorBean bean) {
        // TextUtils.equals treats a null code as not equal, which gives state 0.
        if (TextUtils.equals("no", bean.code)) {
            activity.orderState = -1;
        } else {
            activity.orderState = 0;
        }
        activity.headerSecondButton.setEnabled(true);
        // In this callback only the error path calls onRefreshComplete.
        activity.refreshListView.onRefreshComplete();
        activity.modifyButton.setEnabled(true);
        ToastUtils.showLongToast(bean.message);
    }
}
