package com.welveren.gmcchh.ui.home;

import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * 搜索结果（产品/优惠/手机/订单）：解析后绑定列表
 */
class ProductSearchCallback implements ResultCallback<String> {

    final SearshActivity activity;

    ProductSearchCallback(SearshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        activity.loadingView.setVisibility(View.GONE);
        activity.clearLists();
        activity.handleResult(body);
        activity.bindAdapter();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.showErrorMessage(error.message);
    }
}
