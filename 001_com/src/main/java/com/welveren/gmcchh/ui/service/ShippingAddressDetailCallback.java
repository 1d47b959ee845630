/*
 * Fills the address-detail screen when its request returns. Success hides the loading container
 * and shows the detail layout. Only the area name comes from the response. Consignee, phone and
 * detail address come from the activity's addressInfo, which must already be set. Failure only
 * reveals the reload button and leaves the loading container as it is.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ShippingAddressDetailInfoBean;

class ShippingAddressDetailCallback implements ResultCallback<ShippingAddressDetailInfoBean> {
    final ShippingAddressDetailActivity activity;

    ShippingAddressDetailCallback(ShippingAddressDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShippingAddressDetailInfoBean result) {
        this.activity.loadingContainer.setVisibility(View.GONE);
        this.activity.addressDetailLayout.setVisibility(View.VISIBLE);
        this.activity.nameText.setText(this.activity.addressInfo.getConsignee());
        this.activity.phoneText.setText(this.activity.addressInfo.getMobileNumber());
        this.activity.areaText.setText(result.getAreaName());
        this.activity.addressText.setText(this.activity.addressInfo.getDetailAdd());
    }

    @Override
    public void onError(ErrorBean error) {
        this.activity.reloadButton.setVisibility(View.VISIBLE);
    }
}
