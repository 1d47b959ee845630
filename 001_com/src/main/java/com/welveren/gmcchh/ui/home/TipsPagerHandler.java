package com.welveren.gmcchh.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * 流量提示自动轮播：翻到AutoScrollTask推进后的currentPage页
 */
class TipsPagerHandler extends Handler {
    private final CalleRenNewActivity activity;

    TipsPagerHandler(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.tipViewPager.setCurrentItem(activity.currentPage);
    }
}
