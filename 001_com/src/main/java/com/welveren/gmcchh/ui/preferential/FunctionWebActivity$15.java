package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;

import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.mobile.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.calnenix.mobile.analytics.CalnenixDC;

import app.share3.ShareHandlerFactory;
import app.share3.WeChatShareHandler;

class FunctionWebActivity$15 implements ImageLoadingListener {
    final FunctionWebActivity activity;
    final ParameterToWeiXinBean bean;
    final ShareHandlerFactory factory;

    FunctionWebActivity$15(FunctionWebActivity activity, ParameterToWeiXinBean bean, ShareHandlerFactory actionfactory) {
        this.activity = activity;
        this.bean = bean;
        this.factory = actionfactory;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.hideLoading();
        this.activity.shareHandler.notifyContent("分享失败");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            if (loadedImage != null) {
                this.activity.hideLoading();
                Bitmap bitmap = loadedImage;
                boolean quickTRB = false;
                bitmap = BitmapUtils.compressBitmapToSize(bitmap, quickTRB);
                bean.setShareImage(bitmap);
                factory.createWeChatHandler(activity.shareHandler).sendToWeiXin(WeChatShareHandler.TYPE_IMAGE_BITMAP, bean, true);
            } else {
                this.activity.shareHandler.notifyContent("分享失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CalnenixDC.dcTrack(this.activity.titleView.getText().toString(), new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
            this.activity.shareHandler.notifyContent("分享失败");
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
