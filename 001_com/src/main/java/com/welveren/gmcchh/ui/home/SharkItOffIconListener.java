package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The default shark icon is shown while loading and after a cancel or failure. Only a completed
 * load shows the fetched bitmap.
 */
class SharkItOffIconListener implements ImageLoadingListener {
    final SharkItOffActivity activity;

    SharkItOffIconListener(SharkItOffActivity sharkitoffactivity) {
        activity = sharkitoffactivity;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        activity.rotateIcon.setImageResource(R.drawable.shark_it_off_icon);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.rotateIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        activity.rotateIcon.setImageResource(R.drawable.shark_it_off_icon);
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        activity.rotateIcon.setImageResource(R.drawable.shark_it_off_icon);
    }
}
