/*
 * Retry button of the invoice failure dialog: it dismisses the dialog and calls
 * requestElectronicInvoice on the activity held by the callback, starting a fresh request.
 */
package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.RoundedDialog;

class InvoiceDialogRetryListener implements RoundedDialog.OnRightClickListener {

    final InvoiceApplyCallback callback;
    final RoundedDialog dialog;

    InvoiceDialogRetryListener(InvoiceApplyCallback callback, RoundedDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onRightClick() {
        dialog.dismiss();
        callback.activity.requestElectronicInvoice();
    }
}
