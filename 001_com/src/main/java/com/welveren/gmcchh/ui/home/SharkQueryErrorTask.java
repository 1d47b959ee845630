/*
 * Posted by SharkQueryNextPageCallback on error to end the record list's pull-to-refresh state.
 */
package com.welveren.gmcchh.ui.home;

class SharkQueryErrorTask implements Runnable {
    final SharkQueryNextPageCallback parent;

    SharkQueryErrorTask(SharkQueryNextPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.activityRecordsListView.onRefreshComplete();
    }
}
