package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.ConfirmDialog;

/**
 * Single-button handler whose only action is closing the dialog; it makes no call back into the
 * activity.
 */
class DismissDialogListener2 implements ConfirmDialog.OnSingleButtonClickListener {
    final ConfirmDialog dialog;
    final ProductDetailsActivity activity;

    DismissDialogListener2(ProductDetailsActivity productDetailsActivity, ConfirmDialog confirmDialog) {
        this.activity = productDetailsActivity;
        this.dialog = confirmDialog;
    }

    @Override // com.welveren.gmcchh.widget.ConfirmDialog.OnSingleButtonClickListener
    public void onClick() {
        this.dialog.dismiss();
    }
}
