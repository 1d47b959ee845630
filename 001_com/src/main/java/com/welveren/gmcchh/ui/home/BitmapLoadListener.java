/*
 * Puts a loaded bitmap into the ImageView given at construction and then shows the activity's
 * picture update dialog; the start, failure and cancel events do nothing.
 */
package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BitmapLoadListener implements ImageLoadingListener {

    final HomeActivity activity;
    final ImageView view;

    BitmapLoadListener(HomeActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // A null bitmap leaves the view unchanged and shows no dialog.
        if (bitmap != null) {
            this.view.setImageBitmap(bitmap);
            // Skipped once the activity is destroyed, because Android cannot show a dialog for a
            // destroyed activity.
            if (!activity.destroyed) {
                activity.pictureUpdateDialog.show();
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
