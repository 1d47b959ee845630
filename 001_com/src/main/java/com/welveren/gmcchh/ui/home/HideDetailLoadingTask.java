/*
 * Holds the callback so the posted task can reach the activity's flowList and end its
 * pull-to-refresh state.
 */
package com.welveren.gmcchh.ui.home;

/**
 * Runs callback.activity.flowList.onRefreshComplete() once, posted from FlowDetailCallback.onSuccess.
 */
final class HideDetailLoadingTask implements Runnable {

    HideDetailLoadingTask(FlowDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.flowList.onRefreshComplete();
    }
    final FlowDetailCallback callback;
}
