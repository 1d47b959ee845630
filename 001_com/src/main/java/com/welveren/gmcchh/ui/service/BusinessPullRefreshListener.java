/*
 * Pull-to-refresh handler for the business list that passes every pull straight to the activity's
 * reloadBusinessList and keeps no state of its own.
 */
package com.welveren.gmcchh.ui.service;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

class BusinessPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BusinessActivity activity;

    BusinessPullRefreshListener(BusinessActivity businessActivity) {
        this.activity = businessActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.reloadBusinessList();
    }
}
