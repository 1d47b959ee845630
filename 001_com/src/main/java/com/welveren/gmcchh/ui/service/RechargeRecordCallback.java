/*
 * Forwards the recharge record request result to the activity, along with whether the request was
 * a pull-to-refresh, so showRecordsResult and showErrorResult can handle each case differently.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeRecordBean;
import app.net.ResultCallback;

/**
 * 充值记录回调
 */
class RechargeRecordCallback implements ResultCallback<RechargeRecordBean> {
    final RechargeRecordActivity activity;
    /**
     * True for a pull-to-refresh reload and false for the first load; it is fixed for the request
     * this callback serves.
     */
    final boolean refresh;

    RechargeRecordCallback(RechargeRecordActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(RechargeRecordBean data) {
        activity.showRecordsResult(refresh, data);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        activity.showErrorResult(refresh, errorBean);
    }
}
