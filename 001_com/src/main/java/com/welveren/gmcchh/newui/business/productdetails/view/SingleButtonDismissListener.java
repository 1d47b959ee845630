/*
 * Closes the RoundedDialog it was built with when that dialog's single button is clicked, and does
 * nothing else; it is the single-button counterpart of CancelDialogListener.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class SingleButtonDismissListener implements RoundedDialog.OnSingleButtonClickListener {
    final RoundedDialog dialog;
    final ProductDetailsActivity activity;

    SingleButtonDismissListener(ProductDetailsActivity productDetailsActivity, RoundedDialog confirmDialog) {
        this.activity = productDetailsActivity;
        this.dialog = confirmDialog;
    }

    @Override // com.welveren.gmcchh.widget.RoundedDialog.OnSingleButtonClickListener
    public void onClick() {
        this.dialog.dismiss();
    }
}
