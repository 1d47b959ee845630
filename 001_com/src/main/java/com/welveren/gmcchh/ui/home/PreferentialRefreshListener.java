/*
 * On pull-to-refresh, reloads the first page. It passes false while pendingFirstLoad is set and
 * true after that; PreferentialRefreshCallback clears the flag on both success and error.
 */
package com.welveren.gmcchh.ui.home;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

class PreferentialRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PreferentialFlowActivity activity;

    PreferentialRefreshListener(PreferentialFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.pendingFirstLoad) {
            activity.refreshFirstPage(false);
        } else {
            activity.refreshFirstPage(true);
        }
    }
}
