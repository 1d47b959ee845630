/*
 * Passes a successfully fetched start-up ad to HomeActivity.loadProductIcon; a failed fetch is
 * ignored, so no icon is loaded.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;

import app.net.ResultCallback;

class StartUpAdCallback implements ResultCallback<ProductInfo> {
    final HomeActivity activity;

    StartUpAdCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ProductInfo productInfo) {
        activity.loadProductIcon(productInfo);
    }

    @Override
    public void onError(ErrorBean error) {

    }
}
