/*
 * Handles a coupon gift-transfer reply. Success shows a long 转赠成功 toast, hides the loading
 * indicator and reloads the card bag's coupons. Failure toasts the error message and hides the
 * indicator.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class TransferCallback implements ResultCallback<String> {
    final MyCardBagActivity.EcouponDialog holder;

    TransferCallback(MyCardBagActivity.EcouponDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String result) {
        ToastUtils.showLongToast("转赠成功");
        holder.activity.dismissLoading();
        holder.cardBagActivity.loadCoupons();
    }

    @Override
    public void onError(ErrorBean e) {
        ToastUtils.showLongToast(e.message);
        holder.activity.dismissLoading();
    }
}
