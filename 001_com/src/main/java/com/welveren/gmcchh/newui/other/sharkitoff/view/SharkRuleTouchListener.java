/*
 * Handles touches on the view it is attached to by passing each event to the activity's viewPager
 * and returning whatever that dispatch reports.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.view.MotionEvent;
import android.view.View;

// 将触摸事件转发给 viewPager

class SharkRuleTouchListener implements View.OnTouchListener {
    final SharkRuleActivity activity;

    SharkRuleTouchListener(SharkRuleActivity sharkRuleActivity) {
        activity = sharkRuleActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
