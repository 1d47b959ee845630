package com.welveren.gmcchh.ui.store;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新产品类型
 */
class ProductTypeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ProductTypeActivity activity;

    ProductTypeRefreshListener(ProductTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshData();
    }
}
