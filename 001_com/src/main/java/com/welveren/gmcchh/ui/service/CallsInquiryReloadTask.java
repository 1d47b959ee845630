package com.welveren.gmcchh.ui.service;

class CallsInquiryReloadTask implements Runnable {
    final CallsInquiryActivity activity;

    CallsInquiryReloadTask(CallsInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same action as CallsInquiryRefreshTask: each run ends the pull-to-refresh.
        activity.callsListView.onRefreshComplete();
    }
}
