package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.ConfirmDialog;

class ProductDetailsCancelListener implements ConfirmDialog.OnLeftClickListener {
    final ProductDetailsActivity activity;

    ProductDetailsCancelListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // com.welveren.gmcchh.widget.ConfirmDialog.OnLeftClickListener
    public void onClick() {
        // Closes whichever dialog the activity's confirmDialog field holds at click time, without
        // running any activity action.
        this.activity.confirmDialog.dismiss();
    }
}
