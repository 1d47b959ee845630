package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * On success, loads the ad image from productinfo.type into the start-up image. On error the image
 * is left unchanged.
 */
class StartUpAdCallback2 implements ResultCallback<ProductInfo> {
    final StartUpActivity activity;

    StartUpAdCallback2(StartUpActivity startupactivity) {
        activity = startupactivity;
    }

    @Override
    public void onError(ErrorBean errorbean) {
    }

    @Override
    public void onSuccess(ProductInfo productinfo) {
        ImageLoader.getInstance().displayImage(productinfo.type, activity.startUpImage, activity.displayImageOptions, new AdImageLoadListener2(this, productinfo));
    }
}
