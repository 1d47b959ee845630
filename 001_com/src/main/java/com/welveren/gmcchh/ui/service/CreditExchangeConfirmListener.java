/*
 * Confirm-button handler that passes the exchange bean captured at construction to the activity's
 * requestCredit when clicked. It does not dismiss the dialog itself.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.IntegralExchangeCreditBean;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class CreditExchangeConfirmListener implements CustomAlertDialog.ButtonClickListener {

    final IntegrationConversionActivity activity;
    final IntegralExchangeCreditBean bean;

    CreditExchangeConfirmListener(IntegrationConversionActivity activity, IntegralExchangeCreditBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick() {
        activity.requestCredit(bean);
    }

}
