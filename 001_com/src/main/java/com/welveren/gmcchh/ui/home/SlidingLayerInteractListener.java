package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.thirdparty.slidinglayer.SlidingLayer;

/**
 * 侧边栏关闭时遮罩淡出
 */
class SlidingLayerInteractListener implements SlidingLayer.OnInteractListener {
    private final MyNetworkFlowActivity activity;

    SlidingLayerInteractListener(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
        activity.blurBackground.startAnimation(activity.fadeOutAnimation);
    }
}
