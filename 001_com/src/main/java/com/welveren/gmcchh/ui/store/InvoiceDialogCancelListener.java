/*
 * Cancel button of the invoice failure dialog: it only dismisses the dialog and leaves the invoice
 * view alone, unlike the confirm path.
 */
package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.RoundedDialog;

class InvoiceDialogCancelListener implements RoundedDialog.OnLeftClickListener {

    final InvoiceApplyCallback callback;
    final RoundedDialog dialog;

    InvoiceDialogCancelListener(InvoiceApplyCallback callback, RoundedDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
