package com.welveren.gmcchh.ui.home;

/**
 * Has the same body as RefreshStopOnSuccess: each run ends the same list refresh.
 */
class RefreshStopOnError implements Runnable {
    final PreferentialRefreshCallback callback;

    RefreshStopOnError(PreferentialRefreshCallback refreshCallback) {
        callback = refreshCallback;
    }

    @Override
    public void run() {
        callback.activity.listView.onRefreshComplete();
    }
}
