/*
 * Network result handler for the flow-given screen that updates the activity's fields directly.
 * Success marks the order state 1, re-enables the modify and refresh buttons and binds the
 * returned flow details. Failure sets the order state from the error code, re-enables both
 * buttons, ends the pull-to-refresh and shows the message.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowDetail;
import com.welveren.mobile.util.ToastUtils;

/**
 * 赠送流量回调
 */
class FlowGivenCallback implements ResultCallback<FlowDetail> {
    private final FlowGivenActivity activity;

    FlowGivenCallback(FlowGivenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowDetail response) {
        activity.orderState = 1;
        activity.modifyButton.setEnabled(true);
        activity.refreshButton.setEnabled(true);
        activity.bindFlowData(response);
    }

    @Override
    public void onError(ErrorBean error) {
        // Error code "no" maps the order state to -1, and every other code, including null, maps
        // it to 0.
        if (TextUtils.equals("no", error.code)) {
            activity.orderState = -1;
        }
        else {
            activity.orderState = 0;
        }
        activity.refreshButton.setEnabled(true);
        activity.pullRefreshList.onRefreshComplete();
        activity.modifyButton.setEnabled(true);
        ToastUtils.showToast(error.message);
    }
}
