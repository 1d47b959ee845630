/*
 * Paints the zoom view's background black and sets exitPending. Only then does
 * BigImageTouchListener start handling taps that close the viewer.
 */
package com.welveren.gmcchh.ui.service;

import android.graphics.Color;

class ZoomBackgroundRunnable implements Runnable {
    final BigImageZoomActivity activity;

    ZoomBackgroundRunnable(BigImageZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.zoomImageView.setBackgroundColor(Color.parseColor("#000000"));
        activity.exitPending = true;
    }
}
