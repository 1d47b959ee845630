/*
 * Forwards each touch on the attached view to the activity's viewPager and returns whether the
 * pager consumed it, so swipes there move the pager.
 */
package com.welveren.gmcchh.ui.home;

import android.view.MotionEvent;
import android.view.View;

class SharkItOffTouchListener implements android.view.View.OnTouchListener {
    final SharkItOffActivity activity;

    SharkItOffTouchListener(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
