/*
 * Handles the reply to a verification-code request on the bill-query screen. Both outcomes dismiss
 * the progress dialog and toast a message. Success shows the countdown, hides the resend view and
 * starts a new timer. Failure hides the countdown and shows resend at once, so the user can ask
 * again.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GetVerificationCodeBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

class VerificationCodeCallback implements ResultCallback<GetVerificationCodeBean> {
    final BillQueryActivity activity;
    final ProgressDialogHelper dialog;

    VerificationCodeCallback(BillQueryActivity activity, ProgressDialogHelper progressDialogHelper) {
        this.activity = activity;
        this.dialog = progressDialogHelper;
    }

    @Override
    public void onSuccess(GetVerificationCodeBean result) {
        this.dialog.dismiss();
        ToastUtils.showToast(result.getDesc());
        this.activity.countContainer.setVisibility(View.VISIBLE);
        this.activity.resendView.setVisibility(View.GONE);
        // Any earlier timer is cancelled first. Otherwise two timers could both write the
        // countdown text and both swap the views when they finish.
        if (this.activity.countDownTimer != null) {
            this.activity.countDownTimer.cancel();
        }
        // 60 second countdown before the code can be requested again, ticking every second
        this.activity.countDownTimer = new VerificationCountDownTimer(this, 60000L, 1000L);
        this.activity.countDownTimer.start();
    }

    @Override
    public void onError(ErrorBean error) {
        this.dialog.dismiss();
        ToastUtils.showToast(error.message);
        this.activity.countContainer.setVisibility(View.GONE);
        this.activity.resendView.setVisibility(View.VISIBLE);
    }
}
