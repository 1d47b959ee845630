/*
 * Single button of the invoice success dialog: it dismisses the dialog and disables the success
 * page's electronic invoice view, so that view stops taking clicks.
 */
package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.RoundedDialog;

class InvoiceDialogConfirmListener implements RoundedDialog.OnSingleButtonClickListener {

    final InvoiceApplyCallback callback;
    final RoundedDialog dialog;

    InvoiceDialogConfirmListener(InvoiceApplyCallback callback, RoundedDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        callback.activity.electronicInvoiceView.setEnabled(false);
    }
}
