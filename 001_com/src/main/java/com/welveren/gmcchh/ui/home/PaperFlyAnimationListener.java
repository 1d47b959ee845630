package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * 纸片飞落动画结束后显示领奖选择面板
 */
class PaperFlyAnimationListener implements Animation.AnimationListener {

    final SharkItOffActivity activity;

    PaperFlyAnimationListener(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.sharkActPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
