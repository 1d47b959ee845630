/*
 * Posted by SharkQueryNextPageCallback on success to end the record list's pull-to-refresh state.
 */
package com.welveren.gmcchh.ui.home;

class SharkQueryNextPageTask implements Runnable {
    final SharkQueryNextPageCallback parent;

    SharkQueryNextPageTask(SharkQueryNextPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.activityRecordsListView.onRefreshComplete();
    }
}
