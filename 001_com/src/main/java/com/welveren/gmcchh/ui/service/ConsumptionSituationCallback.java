/*
 * Network result callback for consumption data. A successful result goes to the calls inquiry
 * activity's applyConsumptionData, and an error bean goes to its onLoadError. It keeps no state
 * beyond the activity reference.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ConsumptionSituationBean;
import com.welveren.gmcchh.core.beans.ErrorBean;

class ConsumptionSituationCallback implements ResultCallback<ConsumptionSituationBean> {
    final CallsInquiryActivity activity;

    ConsumptionSituationCallback(CallsInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsumptionSituationBean consumption) {
        activity.applyConsumptionData(consumption);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.onLoadError(error);
    }
}
