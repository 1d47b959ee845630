/*
 * Tracks touches on the guide pages. On the last page it measures the horizontal distance from the
 * start of a swipe to its release and calls goHome for a long enough leftward swipe. The swipe
 * start is kept in the activity's swipeStartX and swipeStartPending fields.
 */
package com.welveren.gmcchh.ui.home;

import android.view.MotionEvent;
import android.view.View;

class GuidanceTouchListener implements View.OnTouchListener {

    final GuidanceActivity activity;

    GuidanceTouchListener(GuidanceActivity activity) {
        this.activity = activity;
    }

    // On the last guide page, a long enough swipe to the left leaves the guide.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // useAltGuidance decides which image array's length marks the last page; touches on any
        // other page are ignored.
        if (activity.useAltGuidance ? activity.currentPage == activity.guidanceImages.length - 1 : activity.currentPage == activity.altGuidanceImages.length - 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    activity.swipeStartX = event.getX();
                    activity.swipeStartPending = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The previous release sets the pending flag, so the first move event records
                    // the start point when no down event was received first.
                    if (activity.swipeStartPending) {
                        activity.swipeStartPending = false;
                        activity.swipeStartX = event.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float xOffset = event.getX() - activity.swipeStartX;
                    if (activity.screenWidth > 0) {
                        // The threshold is a fifth of the screen width. On a 1080-pixel screen, a
                        // leftward drag longer than 216 pixels calls goHome.
                        if (xOffset < 0 && Math.abs(xOffset) > activity.screenWidth / 5) {
                            activity.goHome();
                        }
                    } else {
                        // When the screen width is not known, a fixed 200-pixel leftward drag is
                        // used instead.
                        if (xOffset < 0 && Math.abs(xOffset) > 200) {
                            activity.goHome();
                        }
                    }
                    activity.swipeStartPending = true;
                    break;
            }
        }
        // Returning false lets the view go on handling the event.
        return false;
    }
}
