package com.welveren.gmcchh.ui.home;

/**
 * Posted from SharkQueryNextPageCallback.onError. It runs after that method has returned.
 */
class SharkQueryErrorTask implements Runnable {
    final SharkQueryNextPageCallback parent;

    SharkQueryErrorTask(SharkQueryNextPageCallback sharkquerynextpagecallback) {
        parent = sharkquerynextpagecallback;
    }

    @Override
    public void run() {
        parent.activity.activityRecordsListView.onRefreshComplete();
    }
}
