package com.welveren.gmcchh.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击侧边栏外的遮罩关闭侧边栏；侧边栏已关闭时不拦截触摸
 */
class BlurBackgroundTouchListener implements View.OnTouchListener {
    private final MyNetworkFlowActivity activity;

    BlurBackgroundTouchListener(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.slidingLayer.isOpened()) {
            activity.slidingLayer.closeLayer(true);
            return true;
        }
        return false;
    }
}
