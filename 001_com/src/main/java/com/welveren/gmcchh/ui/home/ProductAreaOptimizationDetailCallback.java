package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;

/**
 * 按编码查到产品详情后打开产品详情页
 */
class ProductAreaOptimizationDetailCallback implements ResultCallback<ProductAreaOptimizationDetailBean> {

    final FlowRatePackageDetailsActivity activity;
    final String code;

    ProductAreaOptimizationDetailCallback(FlowRatePackageDetailsActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccess(ProductAreaOptimizationDetailBean bean) {
        Intent intent = new Intent("com.welveren.gmcchh.PRODUCT_AREA_OPTIMIZATION_DETAIL_ACTIVITY");
        intent.putExtra("product_area_optimization_detail_bean_key", bean);
        intent.putExtra("header_title", bean.getName());
        intent.putExtra("back_title", "返回");
        IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
    }

    @Override
    public void onError(ErrorBean error) {
        ToastUtils.showToast(error.message);
    }
}
