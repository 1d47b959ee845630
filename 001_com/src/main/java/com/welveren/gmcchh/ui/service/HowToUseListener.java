/*
 * Right-button action of the result dialog, which opens the exchange instructions page in the
 * in-app browser.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class HowToUseListener implements CustomAlertDialog.ButtonClickListener {
    final EVoucherExchangeFragment fragment;

    HowToUseListener(EVoucherExchangeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick() {
        fragment.openWebPage("070", "积分兑换电子券兑换说明");
    }
}
