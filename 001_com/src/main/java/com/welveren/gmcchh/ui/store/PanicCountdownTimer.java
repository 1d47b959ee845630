package com.welveren.gmcchh.ui.store;

import android.os.CountDownTimer;

/**
 * 抢购未开始：显示距开始的时间，到点后可以下单
 */
class PanicCountdownTimer extends CountDownTimer {
    final NumberDetailActivity activity;

    PanicCountdownTimer(NumberDetailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.timeRemainText.setText("距开始 " + activity.timeFormat.format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.timeRemainText.setText("抢购中");
        activity.orderButton.setEnabled(true);
    }
}
