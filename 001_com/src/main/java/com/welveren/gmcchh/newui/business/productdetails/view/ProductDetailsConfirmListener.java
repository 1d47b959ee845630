package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ProductDetailsConfirmListener implements RoundedDialog.OnRightClickListener {
    final ProductDetailsActivity activity;

    ProductDetailsConfirmListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // com.welveren.gmcchh.widget.RoundedDialog.OnRightClickListener
    public void onRightClick() {
        // Runs the activity's confirm action first, then dismisses the activity's current
        // shareDialog field rather than a captured dialog.
        this.activity.openCoupon();
        this.activity.shareDialog.dismiss();
    }
}
