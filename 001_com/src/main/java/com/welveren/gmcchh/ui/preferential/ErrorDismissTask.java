package com.welveren.gmcchh.ui.preferential;

/**
 * 排行榜出错后结束下拉刷新
 */
class ErrorDismissTask implements Runnable {
    final ShareActivityRuleActivity activity;

    ErrorDismissTask(ShareActivityRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rankListView.onRefreshComplete();
    }
}
