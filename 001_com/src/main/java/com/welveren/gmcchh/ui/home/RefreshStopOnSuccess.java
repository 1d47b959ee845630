package com.welveren.gmcchh.ui.home;

/**
 * Each run ends the pull-to-refresh of the callback's activity list.
 */
class RefreshStopOnSuccess implements Runnable {
    final PreferentialRefreshCallback callback;

    RefreshStopOnSuccess(PreferentialRefreshCallback refreshCallback) {
        callback = refreshCallback;
    }

    @Override
    public void run() {
        callback.activity.listView.onRefreshComplete();
    }
}
