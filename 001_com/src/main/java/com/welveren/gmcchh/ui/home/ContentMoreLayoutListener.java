package com.welveren.gmcchh.ui.home;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 侧边栏内容布局完成后，侧边栏宽度取内容宽度
 */
class ContentMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MyNetworkFlowActivity activity;

    ContentMoreLayoutListener(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.contentMoreView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = activity.slidingLayer.getLayoutParams();
        params.width = activity.contentMoreView.getWidth();
        activity.slidingLayer.setLayoutParams(params);
    }
}
