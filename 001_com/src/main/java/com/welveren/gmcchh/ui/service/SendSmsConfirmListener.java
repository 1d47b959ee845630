/*
 * Confirm listener that has the conversion fragment open an SMS to a fixed service number, with
 * the exchange code given at construction as the message body.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class SendSmsConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final ConversionFragment fragment;
    final String phoneCode;

    SendSmsConfirmListener(ConversionFragment fragment, String phoneCode) {
        this.fragment = fragment;
        this.phoneCode = phoneCode;
    }

    @Override
    public void onClick() {
        fragment.sendSms(phoneCode, "10658999");
    }
}
