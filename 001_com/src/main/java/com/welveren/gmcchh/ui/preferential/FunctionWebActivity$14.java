package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

class FunctionWebActivity$14 implements ImageLoadingListener {
    final FunctionWebActivity activity;
    final SendMessageToWX.Req req;
    final WXMediaMessage msg;

    FunctionWebActivity$14(FunctionWebActivity activity, SendMessageToWX.Req req, WXMediaMessage msg) {
        this.activity = activity;
        this.req = req;
        this.msg = msg;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.hideLoading();
        this.req.transaction = activity.buildTransaction("webpage");
        this.req.message = msg;
        this.req.scene = 1;
        this.activity.wxApi.sendReq(this.req);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.hideLoading();
        Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, 80, 80, true);
        if (bitmap != loadedImage) loadedImage.recycle();
        this.msg.thumbData = this.activity.toThumbData(bitmap, true);
        this.req.transaction = this.activity.buildTransaction("webpage");
        this.req.message = this.msg;
        this.req.scene = 1;
        this.activity.wxApi.sendReq(this.req);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
