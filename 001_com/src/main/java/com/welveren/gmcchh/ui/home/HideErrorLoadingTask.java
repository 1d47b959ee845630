/*
 * Ends flowList's refresh state when posted from FlowDetailCallback.onError; its body matches
 * HideDetailLoadingTask.
 */
package com.welveren.gmcchh.ui.home;

final class HideErrorLoadingTask implements Runnable {

    HideErrorLoadingTask(FlowDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.flowList.onRefreshComplete();
    }

    final FlowDetailCallback callback;
}
