package com.welveren.gmcchh.ui.store;

import android.os.CountDownTimer;

/**
 * 抢购中：显示距结束的时间，结束后不能再下单
 */
class ScheduleCountdownTimer extends CountDownTimer {
    final NumberDetailActivity activity;

    ScheduleCountdownTimer(NumberDetailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.timeRemainText.setText("距结束 " + activity.timeFormat.format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.timeRemainText.setText("档期已结束");
        activity.orderButton.setEnabled(false);
    }
}
