/*
 * Handles the reply to an SMS code request: both outcomes dismiss the loading indicator and toast
 * the returned text.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

class SmsCodeCallback implements ResultCallback<String> {
    final LoginActivity activity;

    SmsCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.dismissLoading();
        ToastUtils.showToastCentered(message);
        activity.countdownCancelled = false;
        activity.startCountdown();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        ToastUtils.showToastCentered(error.message);
        // On error the countdown is marked cancelled, any running countdown task is cancelled, and
        // the button is reset and re-enabled so the user can ask again.
        activity.countdownCancelled = true;
        activity.smsCodeText.setText("点击获取");
        if (activity.countdownTask != null) {
            activity.countdownTask.cancel(true);
        }
        activity.smsCodeText.setEnabled(true);
    }
}
