/*
 * Countdown tied to one verification-code reply, reaching the screen through its parent's
 * activity. Each tick writes the whole seconds left, so 59500 ms shows 59. When the timer ends, it
 * hides the countdown and shows the resend view again.
 */
package com.welveren.gmcchh.ui.service;

import android.os.CountDownTimer;
import android.view.View;

class VerificationCountDownTimer extends CountDownTimer {
    final VerificationCodeCallback parent;

    VerificationCountDownTimer(VerificationCodeCallback verificationCodeCallback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = verificationCodeCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.parent.activity.countDownText.setText("" + (millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        this.parent.activity.countContainer.setVisibility(View.GONE);
        this.parent.activity.resendView.setVisibility(View.VISIBLE);
    }
}
