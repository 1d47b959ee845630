package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.ConfirmDialog;

class InvoiceDialogCancelListener implements ConfirmDialog.OnLeftClickListener {

    final InvoiceApplyCallback callback;
    final ConfirmDialog dialog;

    InvoiceDialogCancelListener(InvoiceApplyCallback callback, ConfirmDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog. The invoice view stays enabled, so the user can apply again later.
     */
    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
