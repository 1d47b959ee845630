/*
 * Loads the shipping address list for its activity. Success shows the list and stores the bean in
 * the activity's addressInfo before handing that field to the adapter. Failure chooses between an
 * empty-data view and a reload prompt, based on the error code.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;
import android.view.View;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ShippingAddressInfoBean;

/**
 * A successful load swaps the loading container for the address list.
 */
class ShippingAddressCallback implements ResultCallback<ShippingAddressInfoBean> {
    final ShippingAddressActivity activity;

    ShippingAddressCallback(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShippingAddressInfoBean result) {
        this.activity.loadingContainer.setVisibility(View.GONE);
        this.activity.addressListView.setVisibility(View.VISIBLE);
        // Because the bean is stored before the adapter call, the field and the adapter hold the
        // same data.
        this.activity.addressInfo = result;
        this.activity.addressAdapter.setAddressInfo(this.activity.addressInfo);
    }

    @Override
    public void onError(ErrorBean error) {
        // Code "011" counts as no addresses: the no-data layout replaces the loading container and
        // the method returns early. Any other code leaves the loading container visible and shows
        // the reload button with the message.
        if (TextUtils.equals(error.code, "011")) {
            this.activity.loadingContainer.setVisibility(View.GONE);
            this.activity.noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.reloadButton.setVisibility(View.VISIBLE);
        this.activity.reloadMessage.setText(error.message);
    }
}
