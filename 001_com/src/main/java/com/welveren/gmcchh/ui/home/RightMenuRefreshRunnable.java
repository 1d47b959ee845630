package com.welveren.gmcchh.ui.home;

/**
 * Each run refreshes the menu adapter that it reaches through the callback's activity.
 */
class RightMenuRefreshRunnable implements Runnable {
    final PreferentialRefreshCallback callback;

    RightMenuRefreshRunnable(PreferentialRefreshCallback refreshCallback) {
        callback = refreshCallback;
    }

    @Override
    public void run() {
        callback.activity.menuAdapter.refresh();
    }
}
