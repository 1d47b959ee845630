/*
 * Handles the reply to a product-area detail request made from the package details screen. The
 * loading indicator is dismissed on both the success and the error path. A null bean shows a retry
 * toast. Otherwise the bean is tagged with the parent code and the product details screen opens
 * through the router's guarded start, with titles, the bean, sub-entrance 1 and a function code.
 * Errors show the message carried in the error bean.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

class ProductDetailCallback implements ResultCallback<ProductAreaOptimizationDetailBean> {
	final FlowRatePackageDetailsActivity activity;
	final String parentCode;

	ProductDetailCallback(FlowRatePackageDetailsActivity self, String code) {
		activity = self;
		parentCode = code;
	}

	/**
	 * 加载成功
	 */
	@Override
	public void onSuccess(ProductAreaOptimizationDetailBean entity) {
		activity.dismissLoading();
		if (entity == null) {
			ToastUtils.showLongToast("加载失败,请稍候再试!");
		} else {
			// The parent code is stamped onto the bean before it goes into the Intent, so the
			// details screen receives it with the bean.
			entity.parentCode = parentCode;
			Intent intent = new Intent("com.welveren.gmcchh.ProductDetailsActivity");
			intent.putExtra("back_title", "返回");
			intent.putExtra("header_title", entity.getName());
			intent.putExtra("product_area_optimization_detail_bean_key", entity);
			intent.putExtra("product_area_optimization_sub_entrance", 1);
			intent.putExtra("func_code", "GMCCAPP_001_029");
			IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
		}
	}

	/**
	 * 加载失败
	 */
	@Override
	public void onError(ErrorBean entity) {
		activity.dismissLoading();
		ToastUtils.showLongToast(entity.message);
	}
}
