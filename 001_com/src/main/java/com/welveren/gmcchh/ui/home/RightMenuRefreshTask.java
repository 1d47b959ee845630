package com.welveren.gmcchh.ui.home;

/**
 * Has the same body as RightMenuRefreshRunnable: each run ends the same list refresh.
 */
class RightMenuRefreshTask implements Runnable {
    final PreferentialRefreshCallback callback;

    RightMenuRefreshTask(PreferentialRefreshCallback refreshCallback) {
        callback = refreshCallback;
    }

    @Override
    public void run() {
        callback.activity.listView.onRefreshComplete();
    }
}
