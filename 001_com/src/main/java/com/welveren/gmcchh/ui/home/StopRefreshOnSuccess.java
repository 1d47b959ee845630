package com.welveren.gmcchh.ui.home;

/**
 * Posted from PreferentialLoadCallback.onSuccess so listView.onRefreshComplete() runs later on the looper.
 */
class StopRefreshOnSuccess implements Runnable {
    final PreferentialLoadCallback parentCallback;

    StopRefreshOnSuccess(PreferentialLoadCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void run() {
        parentCallback.activity.listView.onRefreshComplete();
    }
}
