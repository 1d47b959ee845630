package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

import app.net.ResultCallback;

/**
 * 第一页产品：替换列表；满一页（10条）时加上"加载更多"的底部
 */
class ProductListRefreshCallback implements ResultCallback<List<ProductBean>> {
    final ProductListActivity activity;

    ProductListRefreshCallback(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ProductBean> result) {
        activity.isRefreshing = false;
        activity.productList.clear();
        activity.productList.addAll(result);
        activity.hasMore = result.size() >= 10;
        activity.canLoadMore = activity.hasMore;
        if (activity.hasMore) {
            activity.listView.addFooterView(activity.footerView);
        }
        activity.typeAdapter.notifyDataSetChanged();
        activity.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.pullRefreshList.onRefreshComplete();
        ToastUtils.showToast(activity, error.message);
    }
}
