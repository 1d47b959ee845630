package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;

/**
 * 错误处理
 */
class RechargeRecordErrorRunnable implements Runnable {
    final RechargeRecordActivity activity;
    final boolean refresh;
    final ErrorBean error;

    RechargeRecordErrorRunnable(RechargeRecordActivity activity, boolean refresh, ErrorBean error) {
        this.activity = activity;
        this.refresh = refresh;
        this.error = error;
    }

    @Override
    public void run() {
        // A first-load failure shows the error message. A failed refresh only calls onRefreshComplete() on the
        // current page's list and keeps its records.
        if (!refresh) {
            activity.showLoadError(error.message);
        } else {
            int currentIndex = activity.vpContent.getCurrentItem();
            PullToRefreshListView currentListView = (PullToRefreshListView) activity.listViews.get(currentIndex);
            currentListView.onRefreshComplete();
        }
    }
}
