package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

/**
 * 滑到列表底部时加载下一页
 */
class ProductListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final ProductListActivity activity;

    ProductListLoadMoreListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.canLoadMore) {
            activity.loadMoreData();
        }
    }
}
