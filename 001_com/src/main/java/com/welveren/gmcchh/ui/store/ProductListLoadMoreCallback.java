package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductBean;

import java.util.List;

import app.net.ResultCallback;

/**
 * 下一页产品：追加到列表；不足一页时去掉底部，失败时底部显示重试
 */
class ProductListLoadMoreCallback implements ResultCallback<List<ProductBean>> {
    final ProductListActivity activity;

    ProductListLoadMoreCallback(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ProductBean> result) {
        activity.isLoading = false;
        activity.productList.addAll(result);
        activity.hasMore = result.size() >= 10;
        activity.canLoadMore = activity.hasMore;
        if (!activity.hasMore) {
            activity.listView.removeFooterView(activity.footerView);
        }
        activity.typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.isLoading = false;
        activity.footerSwitcher.setDisplayedChild(1);
    }
}
