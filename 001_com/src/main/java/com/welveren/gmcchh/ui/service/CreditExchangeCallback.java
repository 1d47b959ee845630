/*
 * Handles the reply to a credit-line exchange request, and both paths first dismiss the loading
 * indicator. On success the activity's dialog shows the server description with only a confirm
 * button, whose click DhConfirmListener handles. On failure a long toast shows the error. Each
 * path records an analytics event named after the exchanged amount, and the failure event also
 * carries the error message.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.view.View;

import com.welveren.gmcchh.core.beans.BaseResponseBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.IntegralExchangeCreditBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

class CreditExchangeCallback implements ResultCallback<BaseResponseBean> {
    final IntegrationConversionActivity activity;
    final IntegralExchangeCreditBean bean;

    CreditExchangeCallback(IntegrationConversionActivity activity, IntegralExchangeCreditBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(BaseResponseBean response) {
        activity.dismissLoading();
        // dialog is reused as a one-button notice showing the server's desc.
        activity.dialog.setMessage(response.desc);
        activity.dialog.getLeftButton().setVisibility(View.GONE);
        activity.dialog.setRightButton("确认", new DhConfirmListener(this));
        activity.dialog.show();
        // The event name embeds bean.amount, so an amount of 50 gives "￥50临时信用额度-兑换".
        CalnenixDC.dcTrack("￥" + bean.amount + "临时信用额度-兑换", new String[] {
                "WT.pagetitle", "积分兑换", "WT.ev", "click", "WT.sys",
                "button" });
    }

    @Override
    public void onError(ErrorBean e) {
        activity.dismissLoading();
        ToastUtils.showLongToast(e.message);
        CalnenixDC.dcTrack("￥" + bean.amount + "临时信用额度-兑换", new String[] {
                "WT.pagetitle", "积分兑换", "WT.ev", "click", "WT.sys",
                "button", "WT.err_type", e.message });
    }
}
