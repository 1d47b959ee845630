package com.welveren.gmcchh.ui.home;

/**
 * 跳转后清除最近一次点击的条目
 */
class ClickResetTask implements Runnable {
    private final MyNetworkFlowActivity activity;

    ClickResetTask(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lastClickedId = -1;
    }
}
