/*
 * Pull-to-refresh listener that reloads the preferential-return list. It passes false to
 * loadPreferential when the activity's isLastPage flag is set, and true otherwise.
 */
package com.welveren.gmcchh.ui.preferential;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新监听
 *
 */
class PreferentialReturnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final PreferentialReturnActivity activity;

    PreferentialReturnRefreshListener(PreferentialReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        if (activity.isLastPage) {
            activity.loadPreferential(false);
        } else {
            activity.loadPreferential(true);
        }
    }
}
