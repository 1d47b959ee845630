/*
 * One-button listener for the unsupported-URL tip dialog built in MarketingCaseWebViewClient;
 * pressing the button dismisses that dialog.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.RoundedDialog;

class ErrorDialogDismissListener implements RoundedDialog.OnSingleButtonClickListener {
    final MarketingCaseWebViewClient parentClient;
    final RoundedDialog dialog;

    ErrorDialogDismissListener(MarketingCaseWebViewClient parentClient, RoundedDialog dialog) {
        this.parentClient = parentClient;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
