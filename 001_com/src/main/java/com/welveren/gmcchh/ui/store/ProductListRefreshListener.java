package com.welveren.gmcchh.ui.store;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新产品列表
 */
class ProductListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ProductListActivity activity;

    ProductListRefreshListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshData();
    }
}
