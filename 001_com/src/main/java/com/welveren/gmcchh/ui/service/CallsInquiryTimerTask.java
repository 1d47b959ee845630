/*
 * Timer task that, on each run, posts a CallsInquiryPagerAdvanceTask to the activity's UI thread,
 * because Timer runs tasks on its own background thread.
 */
package com.welveren.gmcchh.ui.service;

import java.util.TimerTask;

/**
 * 提醒自动轮播的定时任务
 *
 */
class CallsInquiryTimerTask extends TimerTask {
    final CallsInquiryActivity activity;

    CallsInquiryTimerTask(CallsInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CallsInquiryPagerAdvanceTask(this));
    }
}
