/*
 * Records the start-up ad's details in shared preferences once its image has finished loading, so
 * nothing is saved when the load fails or is cancelled. The other three callbacks do nothing.
 */
package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AdImageLoadListener implements ImageLoadingListener {
    final HomeActivity activity;
    final ProductInfo adBean;

    AdImageLoadListener(HomeActivity activity, ProductInfo startUpBean) {
        this.activity = activity;
        adBean = startUpBean;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Six values from the bean go under six start_up_ad keys in this pairing: type, startDate,
        // endDate, remark, status and extra map to the plain, _type, _relation, _url, _power and
        // _channel keys, in that order.
        SharedPrefsUtil.saveString(activity.getApplicationContext(), "start_up_ad", adBean.type);
        // 广告类型
        SharedPrefsUtil.saveString(activity.getApplicationContext(), "start_up_ad_type", adBean.startDate);
        SharedPrefsUtil.saveString(activity.getApplicationContext(), "start_up_ad_relation", adBean.endDate);
        // 地址网址
        SharedPrefsUtil.saveString(activity.getApplicationContext(), "start_up_ad_url", adBean.remark);
        SharedPrefsUtil.saveString(activity.getApplicationContext(), "start_up_ad_power", adBean.status);
        // 广告渠道
        SharedPrefsUtil.saveString(activity.getApplicationContext(), "start_up_ad_channel", adBean.extra);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
