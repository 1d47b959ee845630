package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ProductDetailsCancelListener implements RoundedDialog.OnLeftClickListener {
    final ProductDetailsActivity activity;

    ProductDetailsCancelListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // com.welveren.gmcchh.widget.RoundedDialog.OnLeftClickListener
    public void onClick() {
        // Closes whichever dialog the activity's shareDialog field holds at click time, without
        // running any activity action.
        this.activity.shareDialog.dismiss();
    }
}
