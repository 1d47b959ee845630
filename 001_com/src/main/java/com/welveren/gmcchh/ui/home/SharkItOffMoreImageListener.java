/*
 * Image-loading listener that drives two views at once, resultMoreIcon and arrowMoreIcon. Both get
 * the bundled shake_more_image drawable when a load starts and again if it is cancelled or fails.
 * Both get the loaded bitmap on completion.
 */
package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SharkItOffMoreImageListener implements ImageLoadingListener {
    final SharkItOffActivity activity;

    SharkItOffMoreImageListener(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.resultMoreIcon.setImageResource(R.drawable.shake_more_image);
        activity.arrowMoreIcon.setImageResource(R.drawable.shake_more_image);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // One download feeds both views, so both show the same bitmap, and any change here must be
        // applied to both.
        activity.resultMoreIcon.setImageBitmap(bitmap);
        activity.arrowMoreIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.resultMoreIcon.setImageResource(R.drawable.shake_more_image);
        activity.arrowMoreIcon.setImageResource(R.drawable.shake_more_image);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.resultMoreIcon.setImageResource(R.drawable.shake_more_image);
        activity.arrowMoreIcon.setImageResource(R.drawable.shake_more_image);
    }
}
