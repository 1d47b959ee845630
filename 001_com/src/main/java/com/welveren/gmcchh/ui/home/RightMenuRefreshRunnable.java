package com.welveren.gmcchh.ui.home;

/**
 * Each run ends the pull-to-refresh of the callback's activity list.
 */
class RightMenuRefreshRunnable implements Runnable {
    final PreferentialRefreshCallback callback;

    RightMenuRefreshRunnable(PreferentialRefreshCallback refreshCallback) {
        callback = refreshCallback;
    }

    @Override
    public void run() {
        callback.activity.listView.onRefreshComplete();
    }
}
