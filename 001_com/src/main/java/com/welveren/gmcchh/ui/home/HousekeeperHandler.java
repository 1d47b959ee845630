/*
 * Each message received moves the activity's tips pager to the page index the activity currently
 * holds.
 */
package com.welveren.gmcchh.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * 流量提示自动轮播：翻到AutoScrollTask推进后的tipIndex页
 */
class HousekeeperHandler extends Handler {
    private final CalleRenActivity activity;

    HousekeeperHandler(CalleRenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message contents are ignored, and tipIndex is read when the message is handled, not
        // when it was sent.
        activity.tipsPager.setCurrentItem(activity.tipIndex);
    }
}
