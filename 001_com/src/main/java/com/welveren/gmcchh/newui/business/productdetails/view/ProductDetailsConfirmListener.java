package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.ConfirmDialog;

class ProductDetailsConfirmListener implements ConfirmDialog.OnRightClickListener {
    final ProductDetailsActivity activity;

    ProductDetailsConfirmListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // com.welveren.gmcchh.widget.ConfirmDialog.OnRightClickListener
    public void onClick2() {
        // Runs the activity's confirm action first, then dismisses the activity's current
        // confirmDialog field rather than a captured dialog.
        this.activity.onDialogConfirm();
        this.activity.confirmDialog.dismiss();
    }
}
