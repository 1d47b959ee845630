package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.ConfirmDialog;

class InvoiceDialogConfirmListener implements ConfirmDialog.OnSingleButtonClickListener {

    final InvoiceApplyCallback callback;
    final ConfirmDialog dialog;

    InvoiceDialogConfirmListener(InvoiceApplyCallback callback, ConfirmDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    /**
     * After a successful application, the invoice view is disabled so the user cannot apply again
     * from this page.
     */
    @Override
    public void onClick() {
        dialog.dismiss();
        callback.activity.electronicInvoiceView.setEnabled(false);
    }
}
