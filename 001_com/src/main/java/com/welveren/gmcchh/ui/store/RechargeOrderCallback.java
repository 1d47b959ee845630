/*
 * Handles the create-order response on the plain mobile recharge page. Both outcomes track an
 * event and dismiss the loading dialog. Each then stops early if the activity's backPressed flag
 * is set, clearing the flag first. Otherwise success fills successBean from the order and calls
 * payOrder. Failure routes by error code to the success activity, the phone field's inline message
 * or a toast.
 */
package com.welveren.gmcchh.ui.store;

import app.net.ResultCallback;

import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeOrderBean;
import com.welveren.mobile.util.CentsConverter;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 手机充值页 - 充值订单创建回调
 */
class RechargeOrderCallback implements ResultCallback<RechargeOrderBean> {

    final MobileRechargeActivity activity;
    final String rechargeAmount;

    RechargeOrderCallback(MobileRechargeActivity activity, String rechargeAmount) {
        this.activity = activity;
        this.rechargeAmount = rechargeAmount;
    }

    @Override
    public void onSuccess(RechargeOrderBean result) {
        // The success event is tracked before the backPressed check, so it is recorded even when
        // the result is then dropped.
        CalnenixDC.dcTrack("手机充值-支付订单生成", new String[]{"WT.si_n",
                "手机充值-支付订单生成", "WT.si_x",
                "99", "WT.ev",
                "event", "WT.tx_s", rechargeAmount + "元"});

        activity.loadingDialog.dismiss();
        // The flag lets a back press during the request discard this response, and clearing it
        // means only one response is skipped.
        if (activity.backPressed){
            activity.backPressed = false;
            return;
        }
        activity.orderBean = result;
        // A null result leaves successBean untouched and starts no payment.
        if (activity.orderBean != null) {
            activity.successBean.setOrderNum(activity.orderBean.getOrderId());
            activity.successBean.setRealPay(CentsConverter.centsToYuanFormatted(activity.orderBean.getAmount()));
            activity.successBean.setPhoneNum(activity.orderBean.getMobileNumber());
            activity.successBean.rechargeRemind = activity.orderBean.getRechargeRemind();
            activity.successBean.canApplyEleInvoice = activity.orderBean.getCanApplyEleInvoice();
            activity.successBean.bizType = "0";
            activity.payOrder(activity.orderBean);
        }
    }

    @Override
    public void onError(ErrorBean eb) {
        // The failure event is tracked only for a non-null error bean; WT.tx_s carries the amount
        // with a 元 suffix, e.g. "30元".
        if (null != eb) {
            CalnenixDC.dcTrack("手机充值-支付订单生成", new String[]{
                    "WT.si_n", "手机充值-支付订单生成",
                    "WT.si_x", "-99",
                    "WT.ev", "event",
                    "WT.err_type", eb.message,
                    "WT.tx_s", rechargeAmount + "元"});
        }
        activity.loadingDialog.dismiss();
        if (activity.backPressed){
            activity.backPressed = false;
            return;
        }
        String code = eb.code;
        String message = eb.message;
        Intent recharge = new Intent(
                "com.welveren.gmcchh.MobileRechargeSuccessActivity");
        if (TextUtils.equals("110", code)) {
            recharge.putExtra("which", "time_tips");
            recharge.putExtra("desc", message);
            activity.startActivity(recharge);
        } else if (TextUtils.equals("102", code) ||
                TextUtils.equals("104", code)) {
            activity.phoneEdit.setLocalText(message);
            activity.phoneEdit.setLocalTextColor(activity.getResources().getColor(R.color.recharge_red2));
        } else if (TextUtils.equals("106", code) || TextUtils.equals("107", code)) {
            activity.phoneEdit.setLocalText(message);
            activity.phoneEdit.setLocalTextColor(activity.getResources().getColor(R.color.recharge_red2));
        } else {
            ToastUtils.showToast(message);
        }
    }

}
