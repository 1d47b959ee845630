package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.ConfirmDialog;

class InvoiceDialogRetryListener implements ConfirmDialog.OnRightClickListener {

    final InvoiceApplyCallback callback;
    final ConfirmDialog dialog;

    InvoiceDialogRetryListener(InvoiceApplyCallback callback, ConfirmDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    /**
     * Closes the dialog, then repeats the request. Each failure opens a new dialog with the same
     * two choices.
     */
    @Override
    public void onClick2() {
        dialog.dismiss();
        callback.activity.requestElectronicInvoice();
    }
}
