/*
 * Handles the flow transfer submission result. Success records the entered number, resets the
 * input fields, reloads data, shows the success dialog and broadcasts refreshes. Failure logs the
 * error and shows a toast only when the network is down.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 流量转移提交回调
 */
class TransferSubmitCallback implements ResultCallback<String> {
    final ProductAreaOptimizationFlowShift screen;

    TransferSubmitCallback(ProductAreaOptimizationFlowShift screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String successMsg) {

        CalnenixDC.dcTrack("流量转移-我要转移", new String[] { "WT.si_n", "流量转移-我要转移", "WT.si_x", "99", "WT.ev", "event" });

        screen.dismissLoading();

        // This must run before the field is cleared below. Dashes and whitespace are stripped, so
        // "123-45 678" is saved as "12345678".
        screen.saveRecentNumber(screen.mobileEdit.getText().toString().replaceAll("\\-|\\s", ""));
        screen.showRecommendList();

        screen.mobileEdit.setText("");
        screen.clearPasswordInput();
        screen.retryLoad();
        screen.showSuccessDialog(successMsg);
        // 刷新流量列表
        screen.sendBroadcast(new Intent("refresh_network_flow"));
        // 刷新通话列表
        screen.sendBroadcast(new Intent("refresh_network_calls"));

    }

    @Override
    public void onError(ErrorBean error) {

        // Concatenating with "" turns a null message into the text "null".
        CalnenixDC.dcTrack("流量转移-我要转移", new String[] { "WT.si_n", "流量转移-我要转移", "WT.si_x", "-99", "WT.ev", "event",
                "WT.err_type", error.message + "" });

        screen.dismissLoading();

        if (!GmcchhApplication.isNetworkConnected()) {
            ToastUtils.showLongToast("加载失败");
        }
    }
}
