/*
 * Handles the exchange button of the e-voucher view by logging a click event tagged with point or
 * M-value mode, then asking the fragment to confirm the chosen amount and cost.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.ExchangeEVoucherView;
import com.calnenix.mobile.analytics.CalnenixDC;

class ExchangeClickListener implements ExchangeEVoucherView.OnExchangeClickListener {
    final EVoucherExchangeFragment fragment;

    ExchangeClickListener(EVoucherExchangeFragment f) {
        fragment = f;
    }

    @Override
    public void onExchange(int exchangeMoney, int pointUse) {

        CalnenixDC.dcTrack(
                "￥" + exchangeMoney + "和包电子券-兑换",
                new String[]{
                        "WT.pagetitle",
                        fragment.isPointMode? "积分兑换" : "M值兑换",
                        "WT.ev", "click",
                        "WT.sys", "button"});

        // No request is sent here; that waits for the dialog's confirm button.
        fragment.showExchangeConfirm(exchangeMoney, pointUse);
    }
}
