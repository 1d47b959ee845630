/*
 * Confirm-button action of the exchange dialog. On click, it asks the held fragment to open an SMS
 * to the fixed number with the content captured at construction.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class SmsConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final ConversionFragment2 fragment;
    final String content;

    SmsConfirmListener(ConversionFragment2 fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onClick() {
        this.fragment.sendSms(this.content, "10658999");
    }
}
