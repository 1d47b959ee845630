package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

/**
 * 关键字搜索结果：有结果时替换列表，无结果时清空
 */
class ProductSearchCallback implements ResultCallback<List<ProductAreaOptimizationSubBean>> {
	final ProductAreaOptimizationSearchActivity activity;

	ProductSearchCallback(ProductAreaOptimizationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<ProductAreaOptimizationSubBean> list) {
		if (list == null || list.isEmpty()) {
			activity.resultAdapter.clearProducts();
		} else {
			activity.resultAdapter.setProducts(list);
		}
	}

	@Override
	public void onError(ErrorBean error) {
		ToastUtils.showToast(error.message);
	}
}
