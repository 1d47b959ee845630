/*
 * Handles a coupon claim reply. Success shows a long 领取成功 toast, hides the loading indicator and
 * reloads the card bag's coupons. Failure toasts the error message and hides the indicator.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class ReceiveCallback implements ResultCallback<String> {
    final MyCardBagActivity.EcouponDialog holder;

    ReceiveCallback(MyCardBagActivity.EcouponDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String result) {
        ToastUtils.showLongToast("领取成功");
        holder.activity.dismissLoading();
        holder.cardBagActivity.loadCoupons();
    }

    @Override
    public void onError(ErrorBean e) {
        ToastUtils.showLongToast(e.message);
        holder.activity.dismissLoading();
    }
}
