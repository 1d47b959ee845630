/*
 * Alert-dialog button listener that, when clicked, has the credit-limit request activity open the
 * calls inquiry through openCallsInquiry.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class CallsInquiryOpenListener implements CustomAlertDialog.ButtonClickListener {
    final CreditLimitRequestActivity activity;

    CallsInquiryOpenListener(CreditLimitRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.openCallsInquiry();
    }
}
