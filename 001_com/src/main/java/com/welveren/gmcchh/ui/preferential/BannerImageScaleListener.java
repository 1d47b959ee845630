/*
 * Handles Universal Image Loader events for the banner image, and only a completed load with a
 * non-null bitmap does any work. The other three callbacks are empty. On completion it builds a
 * scaled copy of the bitmap that fits the screen width and a 124dp height, then puts it into the
 * activity's bannerImage with zero padding. If the screen-size helper returns null, or an array
 * that does not hold exactly two values, the image view is left as it was.
 */
package com.welveren.gmcchh.ui.preferential;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;


/**
 * 将横幅图片缩放到屏幕宽度和124dp高度
 *
 */
class BannerImageScaleListener implements ImageLoadingListener {

    final ExclusiveSpecialOptimizationSubActivity activity;

    BannerImageScaleListener(ExclusiveSpecialOptimizationSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.bannerImage.getLayoutParams();

            float bmWidth = bitmap.getWidth();
            float bmHeight = bitmap.getHeight();

            // screenWH[0] is taken as the target width in pixels.
            int[] screenWH = DeviceInfo.getScreenSize(activity);
            if (screenWH != null && screenWH.length == 2) {
                float width = screenWH[0];
                // The fixed banner height, converted to pixels for the device's density.
                float height = DensityUtils.dip2px(activity, 124.0F);

                // X and Y get separate factors, so the aspect ratio is not kept. For example, a
                // 540x200 bitmap on a 1080px-wide screen, where 124dp is 372px, gives scaleX 2.0
                // and scaleY 1.86.
                float scaleX = width / bmWidth;
                float scaleY = height / bmHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);

                // The whole source bitmap, from 0,0 to its full size, goes through the matrix, so
                // the new bitmap is about width x height. The filter flag smooths the scaled
                // pixels.
                Bitmap realBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int)bmWidth, (int)bmHeight, matrix, true);
                activity.bannerImage.setImageBitmap(realBitmap);
                activity.bannerImage.setLayoutParams(params);
                activity.bannerImage.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
