/*
 * Result callback for a product details request made from the flow info activity. Both outcomes
 * first dismiss the activity's loading indicator. Success with a bean opens the product details
 * screen through an implicit intent action, while a null bean or an error shows a long toast
 * instead.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.content.Intent;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import app.net.ResultCallback;

class ProductDetailsCallback implements ResultCallback<ProductDetailsBean> {

    final FlowInfoActivity activity;

    ProductDetailsCallback(FlowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ProductDetailsBean bean) {
        activity.dismissLoading();
        if (bean == null) {
            ToastUtils.showLongToast("加载失败,请稍候再试!");
        } else {
            Intent intent = new Intent("com.welveren.gmcchh.ProductDetailsActivity");
            intent.putExtra("back_title", "返回");
            // The bean is stored under this extra key, so the receiving screen has to read it back
            // with exactly the same string.
            intent.putExtra("product_area_optimization_detail_bean_key", bean);
            IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
        }
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        ToastUtils.showLongToast(error.message);
    }
}
