package com.welveren.gmcchh.ui.home;

import android.view.ViewTreeObserver;

/**
 * 波浪容器布局完成后按其宽高摆放圆形阴影
 */
class WaveContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MyNetworkFlowActivity activity;

    WaveContainerLayoutListener(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.waveContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.layoutCircle(activity.waveContainer.getWidth(), activity.waveContainer.getHeight());
    }
}
