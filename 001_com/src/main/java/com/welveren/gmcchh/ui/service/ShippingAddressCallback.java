package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ShippingAddressInfoBean;

/**
 * 8 and 0 are View.GONE and View.VISIBLE; a successful load swaps the loading container for the
 * address list.
 */
class ShippingAddressCallback implements ResultCallback<ShippingAddressInfoBean> {
    final ShippingAddressActivity activity;

    ShippingAddressCallback(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShippingAddressInfoBean result) {
        this.activity.loadingContainer.setVisibility(8);
        this.activity.addressListView.setVisibility(0);
        this.activity.addressInfo = result;
        this.activity.addressAdapter.setAddressInfo(this.activity.addressInfo);
    }

    @Override
    public void onError(ErrorBean error) {
        // Code "011" is treated as an empty result, so the no-data layout is shown instead of the
        // reload prompt.
        if (TextUtils.equals(error.code, "011")) {
            this.activity.loadingContainer.setVisibility(8);
            this.activity.noDataLayout.setVisibility(0);
            return;
        }
        this.activity.reloadButton.setVisibility(0);
        this.activity.reloadMessage.setText(error.message);
    }
}
