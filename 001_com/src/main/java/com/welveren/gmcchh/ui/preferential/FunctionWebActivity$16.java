package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;

import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.gmcchh.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.calnenix.mobile.analytics.CalnenixDC;

import app.share3.ShareHandlerFactory;
import app.share3.WeChatShareHandler;

class FunctionWebActivity$16 implements ImageLoadingListener {
    final FunctionWebActivity activity;
    final String content;
    final ShareHandlerFactory factory;

    FunctionWebActivity$16(FunctionWebActivity activity, String content, ShareHandlerFactory actionfactory) {
        this.activity = activity;
        this.content = content;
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
                ParameterToWeiXinBean bean = new ParameterToWeiXinBean();
                bean.setActivity(activity);
                bean.setShareContent(this.content);
                bean.setShareImage(bitmap);
                bean.setShareClass(WXEntryActivity.class);
                factory.createWeChatHandler(activity.shareHandler).sendToWeiXin(WeChatShareHandler.TYPE_IMAGE_BITMAP, bean, false);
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
