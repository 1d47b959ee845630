/*
 * Handles the create-order response on the preferential recharge page. On success it stores the
 * order, fills rechargeSuccess from the order and from the package, preferential and promise texts
 * on screen, tracks an event and calls launchPayment. On failure it either opens the success
 * activity in time-tips mode or shows a toast, then tracks a failure event.
 */
package com.welveren.gmcchh.ui.store;

import app.net.ResultCallback;

import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeOrderBean;
import com.welveren.mobile.util.CentsConverter;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 省钱手机充值页 - 充值订单创建回调
 */
class PreferentialOrderCallback implements ResultCallback<RechargeOrderBean> {

    final MobileRechargePreferentialActivity activity;
    /**
     * The amount string serves as both the analytics event name and its WT.si_n value.
     */
    final String rechargeAmount;

    PreferentialOrderCallback(MobileRechargePreferentialActivity activity, String rechargeAmount) {
        this.activity = activity;
        this.rechargeAmount = rechargeAmount;
    }

    @Override
    public void onSuccess(RechargeOrderBean result) {
        activity.dismissLoading();
        activity.rechargeOrder = result;
        // A null result only dismisses loading; no bean is filled and no payment is launched.
        if(activity.rechargeOrder!=null) {
            activity.rechargeSuccess.setOrderNum(activity.rechargeOrder.getOrderId());
            activity.rechargeSuccess.setRealPay(CentsConverter.centsToYuanFormatted(activity.rechargeOrder.getAmount()));
            activity.rechargeSuccess.setPhoneNum(activity.rechargeOrder.getMobileNumber());
            activity.rechargeSuccess.rechargeRemind = activity.rechargeOrder.getRechargeRemind();
            activity.rechargeSuccess.canApplyEleInvoice = activity.rechargeOrder.getCanApplyEleInvoice();
            // These labels are read when the response arrives, so they reflect what is on screen
            // at that moment.
            activity.rechargeSuccess.selectPackage = activity.selectedPackageText.getText().toString();
            activity.rechargeSuccess.selectPreferential = activity.selectedPreferentialText.getText().toString();
            activity.rechargeSuccess.promiseContent = activity.promiseContentText.getText().toString();
            // bizType is "1" here and "0" in RechargeOrderCallback.
            activity.rechargeSuccess.bizType = "1";
            CalnenixDC.dcTrack(rechargeAmount, new String[]{"WT.si_n", rechargeAmount,
                    "WT.si_x", "99",
                    "WT.ev", "event"});
            activity.launchPayment(activity.rechargeOrder);
        }
    }

    @Override
    public void onError(ErrorBean eb) {
        activity.dismissLoading();
        String code = eb.code;
        String message = eb.message;
        Intent recharge = new Intent("com.welveren.gmcchh.MobileRechargeSuccessActivity");
        // Error code "110" opens MobileRechargeSuccessActivity by its action string, with which
        // set to time_tips and the server message as desc. Any other code only shows the message
        // as a toast.
        if (TextUtils.equals("110", code)) {
            recharge.putExtra("which", "time_tips");
            recharge.putExtra("desc", message);
            activity.startActivity(recharge);
        } else {
            ToastUtils.showToast(message);
        }
        //以下埋点上报
        CalnenixDC.dcTrack(rechargeAmount, new String[]{"WT.si_n", rechargeAmount,
                "WT.si_x", "-99",
                "WT.ev", "event",
                "WT.err_type", message});
    }

}
