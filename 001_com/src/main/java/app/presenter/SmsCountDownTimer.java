/*
 * Counts down the wait for a verification code. Each tick shows the remaining whole seconds as the
 * view's subtitle, and at the end the bottom bar hides and the right text shows again.
 */
package app.presenter;

import android.os.CountDownTimer;
import android.view.View;

class SmsCountDownTimer extends CountDownTimer {
    final CountdownHandler parent;

    SmsCountDownTimer(CountdownHandler countdownHandler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = countdownHandler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, e.g. 59500 ms shows 59.
        this.parent.presenter.view.setSubtitle("" + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        this.parent.presenter.view.setBottomBarVisibility(View.GONE);
        this.parent.presenter.view.setRightTextVisibility(View.VISIBLE);
    }
}
