/*
 * Receives the DAO's exchange result. Both paths log an analytics event with the amount and mode,
 * then dismiss the progress dialog. Success shows the server's description in the fragment's alert
 * dialog and starts a reload, while failure shows the error message as a long toast.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.EVoucherExchangeBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

class ExchangeResponseCallback implements ResultCallback<EVoucherExchangeBean> {
    final ExchangeConfirmListener confirmListener;

    ExchangeResponseCallback(ExchangeConfirmListener l) {
        confirmListener = l;
    }

    @Override
    public void onSuccess(EVoucherExchangeBean result) {

        CalnenixDC.dcTrack("￥" + confirmListener.exchangeMoney + "和包电子券-"
                        + (confirmListener.fragment.isPointMode ? "积分兑换" : "M值兑换"), new String[]{
                "WT.si_n",
                "￥" + confirmListener.exchangeMoney + "和包电子券-"
                        + (confirmListener.fragment.isPointMode ? "积分兑换" : "M值兑换"),
                "WT.si_x", "99",
                "WT.ev",
                "event"
        });
        // The result dialog is shown before the progress dialog is dismissed; that dismissal then
        // clears the DAO through ExchangeDismissListener.
        confirmListener.fragment.showMessageDialog(result.desc);
        confirmListener.fragment.loadingDialog.dismiss();
    }

    @Override
    public void onError(ErrorBean error) {
        CalnenixDC.dcTrack("￥" + confirmListener.exchangeMoney + "和包电子券-"
                        + (confirmListener.fragment.isPointMode ? "积分兑换" : "M值兑换"), new String[]{
                "WT.si_n",
                "￥" + confirmListener.exchangeMoney + "和包电子券-"
                        + (confirmListener.fragment.isPointMode ? "积分兑换" : "M值兑换"),
                "WT.si_x", "-99",
                "WT.ev",
                "event", "WT.err_type", error.message
        });
        // Failure uses only a toast: the alert dialog is not shown and no reload is posted, so the
        // balance on screen is left as it was.
        ToastUtils.showLongToast(error.message);
        confirmListener.fragment.loadingDialog.dismiss();
    }
}
