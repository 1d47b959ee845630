package com.welveren.gmcchh.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手动翻页后重新计时自动轮播；触摸仍由翻页控件处理
 */
class PagerTouchListener implements View.OnTouchListener {
    private final SharkRuleActivity activity;

    PagerTouchListener(SharkRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.startAutoScroll();
        }
        return false;
    }
}
