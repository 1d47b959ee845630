package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.ConfirmDialog;

/**
 * Left-button handler that only closes the dialog it was built with; nothing is reported to the
 * activity.
 */
class CancelDialogListener implements ConfirmDialog.OnLeftClickListener {
    final ProductDetailsActivity activity;
    final ConfirmDialog dialog;

    CancelDialogListener(ProductDetailsActivity productDetailsActivity, ConfirmDialog confirmDialog) {
        this.activity = productDetailsActivity;
        this.dialog = confirmDialog;
    }

    @Override // com.welveren.gmcchh.widget.ConfirmDialog.OnLeftClickListener
    public void onClick() {
        this.dialog.dismiss();
    }
}
