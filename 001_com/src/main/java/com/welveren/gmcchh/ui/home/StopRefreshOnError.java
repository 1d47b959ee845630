package com.welveren.gmcchh.ui.home;

/**
 * Posted from PreferentialLoadCallback.onError so listView.onRefreshComplete() runs later on the looper.
 */
class StopRefreshOnError implements Runnable {
    final PreferentialLoadCallback parentCallback;

    StopRefreshOnError(PreferentialLoadCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void run() {
        parentCallback.activity.listView.onRefreshComplete();
    }
}
