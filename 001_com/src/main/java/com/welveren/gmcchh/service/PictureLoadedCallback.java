package com.welveren.gmcchh.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.core.beans.HomeDynamicIconBean.AreaBean;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * 图片下载完成后把字节交给接收者；失败时交 null
 */
class PictureLoadedCallback extends SimpleImageLoadingListener {
    final HomeDynamicIconDealService.DynamicIconReceiver receiver;
    final Context context;
    final AreaBean area;
    final Map<String, Map<String, byte[]>> mapCacheData;
    final List<GridItem> items;

    PictureLoadedCallback(HomeDynamicIconDealService.DynamicIconReceiver receiver, Context context, AreaBean area,
            Map<String, Map<String, byte[]>> mapCacheData, List<GridItem> items) {
        this.receiver = receiver;
        this.context = context;
        this.area = area;
        this.mapCacheData = mapCacheData;
        this.items = items;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        loadedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        deliver(imageUri, out.toByteArray());
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        deliver(imageUri, null);
    }

    private void deliver(String imageUri, byte[] data) {
        receiver.onPictureLoaded(context, data, area, mapCacheData, imageUri, items);
    }
}
