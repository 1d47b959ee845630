package com.welveren.gmcchh.ui.preferential;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 资讯图片按屏幕宽度等比显示
 */
class NewsImageLoadListener extends SimpleImageLoadingListener {
    final NewsInfoActivity activity;

    NewsImageLoadListener(NewsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && loadedImage.getWidth() > 0) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    loadedImage.getHeight() * activity.screenWidth / loadedImage.getWidth()));
        }
    }
}
