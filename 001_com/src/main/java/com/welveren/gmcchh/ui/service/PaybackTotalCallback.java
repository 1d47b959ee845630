/*
 * Writes this month's payback total into the service function adapter. A null or empty list shows
 * "0.00", a blank total on the first entry shows "--", and an error shows an empty string.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialReturnBean;

import java.util.List;

class PaybackTotalCallback implements ResultCallback<List<PreferentialReturnBean>> {
    final CallsInquiryActivity activity;

    PaybackTotalCallback(CallsInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PreferentialReturnBean> returns) {
        if (null == returns || returns.size() == 0) {
            activity.serviceFuncAdapter.updateMonthlyRefund("0.00");
            return;
        }

        // Only the first bean is read; any later entries in the list are ignored.
        String total = returns.get(0).getPaybackThisMonTotal();
        if (TextUtils.isEmpty(total)) {
            total = "--";
        }
        activity.serviceFuncAdapter.updateMonthlyRefund(total);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.serviceFuncAdapter.updateMonthlyRefund("");
    }
}
