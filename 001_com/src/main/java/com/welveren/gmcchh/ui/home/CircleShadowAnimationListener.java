package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * 圆形阴影转好角度后显示
 */
class CircleShadowAnimationListener implements Animation.AnimationListener {
    private final MyNetworkFlowActivity activity;

    CircleShadowAnimationListener(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.circleShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
