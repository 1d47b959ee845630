package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeOrderBean;
import com.welveren.mobile.util.CentsConverter;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

/**
 * 订单生成后记下订单号、支付金额与号码，再调起支付
 */
class PrepareOrderCallback implements ResultCallback<Object> {
    final RechargeOnlineActivity activity;

    PrepareOrderCallback(RechargeOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.loadingDialog.dismiss();
        activity.prepareOrder = (RechargeOrderBean) result;
        if (activity.prepareOrder != null) {
            activity.rechargeSuccess.setOrderNum(activity.prepareOrder.getOrderId());
            activity.rechargeSuccess.setRealPay(CentsConverter.centsToYuanFormatted(activity.prepareOrder.getAmount()));
            activity.rechargeSuccess.setPhoneNum(activity.prepareOrder.getMobileNumber());
            activity.startPay(activity.prepareOrder);
        }
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, error.message);
    }
}
