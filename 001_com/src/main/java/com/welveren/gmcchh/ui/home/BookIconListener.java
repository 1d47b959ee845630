package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The book icon falls back to its bundled drawable unless the load completes. This covers the
 * start, failure and cancel callbacks.
 */
class BookIconListener implements ImageLoadingListener {
    final SharkItOffActivity activity;

    BookIconListener(SharkItOffActivity sharkitoffactivity) {
        activity = sharkitoffactivity;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        activity.bookIcon.setImageResource(R.drawable.book_icon);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.bookIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        activity.bookIcon.setImageResource(R.drawable.book_icon);
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        activity.bookIcon.setImageResource(R.drawable.book_icon);
    }
}
