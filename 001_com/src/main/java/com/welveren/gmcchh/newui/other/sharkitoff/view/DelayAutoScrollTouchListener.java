package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 奖品轮播被触摸时推迟自动翻页；不消费事件，ViewPager 照常处理滑动
 */
class DelayAutoScrollTouchListener implements View.OnTouchListener {
    final SharkRuleActivity activity;

    DelayAutoScrollTouchListener(SharkRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.scheduleAutoScroll();
        return false;
    }
}
