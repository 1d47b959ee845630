/*
 * Dismisses the RoundedDialog captured at construction when its left button is clicked; unlike the
 * listeners that read the activity's shareDialog field, it always closes that one captured dialog.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class CancelDialogListener implements RoundedDialog.OnLeftClickListener {
    final ProductDetailsActivity activity;
    final RoundedDialog dialog;

    CancelDialogListener(ProductDetailsActivity productDetailsActivity, RoundedDialog confirmDialog) {
        this.activity = productDetailsActivity;
        this.dialog = confirmDialog;
    }

    @Override // com.welveren.gmcchh.widget.RoundedDialog.OnLeftClickListener
    public void onClick() {
        this.dialog.dismiss();
    }
}
