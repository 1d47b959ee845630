/*
 * Handles a product-details reply for PackagesUseActivity by opening the details screen with the
 * returned bean; the loading indicator is closed on every path first.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;

class ProductDetailsCallback implements
		ResultCallback<ProductDetailsBean> {
	final PackagesUseActivity activity;

	ProductDetailsCallback(PackagesUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ProductDetailsBean result) {
		activity.dismissLoading();
		// A null bean is treated as a failure and shows the generic load-failed toast instead of
		// opening the page.
		if (result == null) {
			ToastUtils.showLongToast("加载失败,请稍候再试!");
			return;
		}
		// The screen is addressed by an action string and started through
		// IntentRouter.startGuardedIntent; the bean travels in the
		// product_area_optimization_detail_bean_key extra.
		Intent intent = new Intent("com.welveren.gmcchh.ProductDetailsActivity");
		intent.putExtra("back_title", "返回");
		// 添加商品详情bean
		intent.putExtra(
				"product_area_optimization_detail_bean_key",
				result);
		IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		ToastUtils.showLongToast(error.message);
	}

}
