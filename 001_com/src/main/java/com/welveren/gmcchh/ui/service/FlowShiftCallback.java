/*
 * Receives the flow shift detail result for the screen. On success it stores the data on the
 * screen, renders it and hides the loading state. On failure it hands the error to showLoadError.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowShiftBean;
import app.net.ResultCallback;

/**
 * 流量转移详情信息回调
 */
class FlowShiftCallback implements ResultCallback<FlowShiftBean> {
    final ProductAreaOptimizationFlowShift screen;

    FlowShiftCallback(ProductAreaOptimizationFlowShift screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(FlowShiftBean data) {
        screen.flowShiftInfo = data;
        screen.showFlowShiftInfo(data);
        screen.hideLoading();
    }

    @Override
    public void onError(ErrorBean errorBean) {
        screen.showLoadError(errorBean);
    }
}
