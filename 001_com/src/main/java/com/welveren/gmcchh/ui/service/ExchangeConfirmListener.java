/*
 * Runs when the user confirms an exchange: it shows the progress dialog, keys the DAO's cache on
 * the request body, logs an analytics event and starts the DAO load with a callback that reports
 * back through this listener.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;
import java.util.Map;

class ExchangeConfirmListener implements CustomAlertDialog.ButtonClickListener{
    final EVoucherExchangeFragment fragment;
    final int exchangeMoney;

    ExchangeConfirmListener(EVoucherExchangeFragment f,int money) {
        fragment = f;
        exchangeMoney = money;
    }
    @Override
    public void onClick() {
        // Shown before the request starts; both callback paths dismiss it, and that dismissal
        // clears the DAO.
        fragment.loadingDialog.show();

        Map<String, Object> body = new HashMap<String, Object>();

        // The body holds only the amount, e.g. 5 serialises to a key containing exchangeMoney 5.
        body.put("exchangeMoney", exchangeMoney);

        // 生成cacheKey
        // Must be set before loadData. The key comes from the request body, so different amounts
        // give different keys.
        fragment.exchangeDao.cacheKey = CommonUtils.toJsonString(body);

        CalnenixDC.dcTrack(
                "￥" + exchangeMoney + "和包电子券-"
                        + (fragment.isPointMode? "积分兑换" : "M值兑换")
                , new String[]{"WT.si_n",
                        "￥" + exchangeMoney + "和包电子券-"
                                + (fragment.isPointMode? "积分兑换" : "M值兑换"),
                        "WT.si_x", "1",
                        "WT.ev",
                        "event"
                });

        // The callback keeps this listener so it can read the amount and reach the fragment.
        fragment.exchangeDao.loadData(new ExchangeResponseCallback(this));
    }
}
