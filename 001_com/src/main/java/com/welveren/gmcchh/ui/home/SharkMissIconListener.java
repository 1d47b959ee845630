/*
 * Image-loading listener for the activity's missImage view. The bundled shark_miss_icon drawable
 * is shown when a load starts and again if it is cancelled or fails, and the loaded bitmap
 * replaces it on completion.
 */
package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SharkMissIconListener implements ImageLoadingListener {
    final SharkItOffActivity activity;

    SharkMissIconListener(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.missImage.setImageResource(R.drawable.shark_miss_icon);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        activity.missImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.missImage.setImageResource(R.drawable.shark_miss_icon);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Setting the placeholder here replaces whatever image was shown before while the new one
        // loads.
        activity.missImage.setImageResource(R.drawable.shark_miss_icon);
    }
}
