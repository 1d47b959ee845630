/*
 * Image-loading listener for the activity's bookIcon view. The bundled book_icon drawable is shown
 * when a load starts and again if it is cancelled or fails, and the loaded bitmap replaces it on
 * completion.
 */
package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BookIconListener implements ImageLoadingListener {
    final SharkItOffActivity activity;

    BookIconListener(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.bookIcon.setImageResource(R.drawable.book_icon);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        activity.bookIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.bookIcon.setImageResource(R.drawable.book_icon);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Setting the placeholder here replaces whatever image was shown before while the new one
        // loads.
        activity.bookIcon.setImageResource(R.drawable.book_icon);
    }
}
