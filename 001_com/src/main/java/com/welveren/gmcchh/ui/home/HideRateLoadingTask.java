package com.welveren.gmcchh.ui.home;

/**
 * Runs packagesList.onRefreshComplete(), posted from onSuccess. The error path posts a different runnable.
 */
final class HideRateLoadingTask implements Runnable {

    HideRateLoadingTask(FlowRateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.packagesList.onRefreshComplete();
    }

    final FlowRateCallback callback;
}
