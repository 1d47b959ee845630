/*
 * Handles the product-detail request started from the business screen. Both outcomes first dismiss
 * the loading indicator and end by logging a view event. That event's WT.spend_time is the time in
 * milliseconds since the activity's requestStartTime; for example, a start at 1000 and a reply at
 * 1850 give "850". Success opens the product details screen through the intent router. Failure
 * shows either a toast or a no-product dialog.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.text.TextUtils;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

class BusinessProductDetailsCallback implements ResultCallback<ProductDetailsBean> {
    final BusinessActivity activity;

    BusinessProductDetailsCallback(BusinessActivity businessActivity) {
        this.activity = businessActivity;
    }

    @Override
    public void onSuccess(ProductDetailsBean productDetails) {
        this.activity.dismissLoading();
        // The target screen is found by an action string, not a class, so it opens only if some
        // activity declares a matching intent filter.
        Intent intent = new Intent("com.welveren.gmcchh.ProductDetailsActivity");
        intent.putExtra("back_title", "返回");
        intent.putExtra("product_area_optimization_detail_bean_key", productDetails);
        IntentRouter.getInstance().startGuardedIntent(this.activity, intent, true);
        CalnenixDC.dcTrack("已办业务-产品详情", new String[]{"WT.si_n", "已办业务-产品详情", "WT.si_x", "99", "WT.ev", "view", "WT.sys", "product", "WT.spend_time", "" + (System.currentTimeMillis() - this.activity.requestStartTime)});
    }

    @Override
    public void onError(ErrorBean error) {
        this.activity.dismissLoading();
        String message = error == null ? "" : error.message;
        // Code "011" opens the no-product dialog. A null error, or any other code, shows a toast
        // instead, and for a null error the toast text is empty.
        if (error == null || !TextUtils.equals("011", error.code)) {
            ToastUtils.showToast(message);
        } else {
            this.activity.showNoProductDialog(error.message);
        }
        CalnenixDC.dcTrack("已办业务-产品详情", new String[]{"WT.si_n", "已办业务-产品详情", "WT.si_x", "-99", "WT.ev", "view", "WT.sys", "product", "WT.spend_time", "" + (System.currentTimeMillis() - this.activity.requestStartTime), "WT.err_type", message});
    }
}
