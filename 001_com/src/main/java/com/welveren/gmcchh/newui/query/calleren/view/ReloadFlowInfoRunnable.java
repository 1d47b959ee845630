package com.welveren.gmcchh.newui.query.calleren.view;

class ReloadFlowInfoRunnable implements Runnable {

    final FlowInfoActivity activity;

    ReloadFlowInfoRunnable(FlowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run calls loadFlowData again, always passing true.
        activity.loadFlowData(true);
    }
}
