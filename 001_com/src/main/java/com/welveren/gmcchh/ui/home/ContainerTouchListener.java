package com.welveren.gmcchh.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * 奖品区两侧的触摸交给翻页控件
 */
class ContainerTouchListener implements View.OnTouchListener {
    private final SharkRuleActivity activity;

    ContainerTouchListener(SharkRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
