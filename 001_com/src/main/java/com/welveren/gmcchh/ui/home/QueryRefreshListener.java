package com.welveren.gmcchh.ui.home;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新：从第一条重新加载
 */
class QueryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RecommendQueryActivity activity;

    QueryRefreshListener(RecommendQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshing = true;
        activity.loadQuery(0);
    }
}
