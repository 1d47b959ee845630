package com.welveren.gmcchh.ui.home;

/**
 * Posted from SharkQueryFirstPageCallback. It runs after that callback's onSuccess has finished.
 */
class SharkQueryFirstPageTask implements Runnable {
    final SharkQueryFirstPageCallback parent;

    SharkQueryFirstPageTask(SharkQueryFirstPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.activityRecordsListView.onRefreshComplete();
    }
}
