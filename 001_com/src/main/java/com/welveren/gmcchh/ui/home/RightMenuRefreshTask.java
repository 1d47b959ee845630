package com.welveren.gmcchh.ui.home;

/**
 * Has the same body as RightMenuRefreshRunnable: each run refreshes the same adapter.
 */
class RightMenuRefreshTask implements Runnable {
    final PreferentialRefreshCallback callback;

    RightMenuRefreshTask(PreferentialRefreshCallback refreshCallback) {
        callback = refreshCallback;
    }

    @Override
    public void run() {
        callback.activity.menuAdapter.refresh();
    }
}
