package com.welveren.gmcchh.ui.store;

import adapter.ProductTypeAdapter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

import app.net.ResultCallback;

/**
 * 产品类型加载完成：换上新的类型列表
 */
class ProductTypeLoadCallback implements ResultCallback<List<ProductBean>> {
    final ProductTypeActivity activity;

    ProductTypeLoadCallback(ProductTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ProductBean> result) {
        activity.isRefreshing = false;
        activity.typeAdapter = new ProductTypeAdapter(activity, result);
        activity.listView.setAdapter(activity.typeAdapter);
        activity.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.pullRefreshList.onRefreshComplete();
        ToastUtils.showToast(activity, error.message);
    }
}
