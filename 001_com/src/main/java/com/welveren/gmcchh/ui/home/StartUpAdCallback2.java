package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * On success, loads the ad image from productInfo.type into the start-up image. On error the image
 * is left unchanged.
 */
class StartUpAdCallback2 implements ResultCallback<ProductInfo> {
    final StartUpActivity activity;

    StartUpAdCallback2(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorBean error) {
    }

    @Override
    public void onSuccess(ProductInfo productInfo) {
        ImageLoader.getInstance().displayImage(productInfo.type, activity.startUpImage, activity.displayImageOptions, new AdImageLoadListener2(this, productInfo));
    }
}
