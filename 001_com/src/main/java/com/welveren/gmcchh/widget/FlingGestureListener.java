/*
 * Gesture callbacks for a TouchScroller: scroll gestures are consumed, and a fling starts the
 * scroller and hands the rest to the handler loop.
 */
package com.welveren.gmcchh.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final TouchScroller owner;

    /**
     * @param scroller
     */
    FlingGestureListener(TouchScroller scroller) {
        owner = scroller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float vx, float vy) {
        // The fling starts at y 0 with lastY reset, a negated velocity and unlimited bounds, so
        // ScrollHandler2 reports movement as deltas from zero.
        owner.lastY = 0;
        owner.scroller.fling(0, owner.lastY, 0, (int) -vy,
                0, 0,
                -Integer.MAX_VALUE,
                Integer.MAX_VALUE);
        // 0: fling message
        owner.sendMessage(0);
        return true;
    }
}
