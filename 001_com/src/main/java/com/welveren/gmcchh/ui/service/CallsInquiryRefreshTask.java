package com.welveren.gmcchh.ui.service;

/**
 * 刷新当前页面
 *
 */
class CallsInquiryRefreshTask implements Runnable {
    final CallsInquiryActivity activity;

    CallsInquiryRefreshTask(CallsInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run ends the pull-to-refresh of the calls list.
        activity.callsListView.onRefreshComplete();
    }
}
