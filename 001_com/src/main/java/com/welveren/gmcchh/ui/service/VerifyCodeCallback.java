/*
 * Handles the SMS code request. Success shows the message as a toast and starts the resend
 * countdown. Failure stops the countdown, cancels any running task and restores the button for
 * another try.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.ToastUtils;

/**
 * 获取验证码回调类
 */
class VerifyCodeCallback implements ResultCallback<String> {
    final ProductAreaOptimizationFlowShift screen;

    VerifyCodeCallback(ProductAreaOptimizationFlowShift screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String successMsg) {
        screen.dismissLoading();
        ToastUtils.showToast(successMsg);
        screen.countdownStopped = false;
        screen.startCountdown();
    }

    @Override
    public void onError(ErrorBean error) {
        screen.dismissLoading();
        ToastUtils.showToast(error.message);
        // The flag is set before the task is cancelled, and the button text and enabled state are
        // reset so the user can request a code again.
        screen.countdownStopped = true;
        screen.smsButton.setText("点击获取");
        if (null != screen.countdownTask) {
            screen.countdownTask.cancel(true);
        }
        screen.smsButton.setEnabled(true);
    }
}
