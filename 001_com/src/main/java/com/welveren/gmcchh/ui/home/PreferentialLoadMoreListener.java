/*
 * When the last list item becomes visible, asks the activity to load the next page, with no checks
 * of its own.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

class PreferentialLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final PreferentialFlowActivity activity;

    PreferentialLoadMoreListener(PreferentialFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadNextPage();
    }
}
