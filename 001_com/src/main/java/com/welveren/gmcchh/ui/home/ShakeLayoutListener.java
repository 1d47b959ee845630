/*
 * Resizes the shake screen's container once, after its first layout pass. It scales both sides by
 * the ratio between targetSize and the measured width and keeps the container centered.
 */
package com.welveren.gmcchh.ui.home;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class ShakeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ShakeActivity activity;
    private final int targetSize;

    ShakeLayoutListener(ShakeActivity activity, int targetSize) {
        this.activity = activity;
        this.targetSize = targetSize;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the size change made here does not trigger it
        // again.
        activity.eFunContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = activity.eFunContainer.getWidth();
        int height = activity.eFunContainer.getHeight();
        boolean isScaleDown = targetSize > width;
        // For example, with targetSize 720, width 360 and height 480, the scale is 2.0 and the new
        // params are 720 by 960.
        float scale = isScaleDown ? (float) targetSize / width : (float) width / targetSize;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(width * scale), Math.round(height * scale));
        params.gravity = Gravity.CENTER;
        activity.eFunContainer.setLayoutParams(params);
    }
}
