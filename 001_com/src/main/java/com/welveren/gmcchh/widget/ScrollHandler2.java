/*
 * Steps a TouchScroller's Scroller one frame per message, passes the change in y to the listener,
 * and re-posts the same message until the scroll finishes. When a message with what 0 finishes, it
 * calls finishScroll; any other finished message leads to notifyScrollEnd.
 */
package com.welveren.gmcchh.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler2 extends Handler {

    private final TouchScroller owner;

    /**
     * @param scroller
     */
    ScrollHandler2(TouchScroller scroller) {
        owner = scroller;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.scroller.computeScrollOffset();
        int currY = owner.scroller.getCurrY();
        // Delta is last minus current, so a scroller moving from 0 to 30 reports -30.
        int delta = owner.lastY - currY;
        owner.lastY = currY;
        if (delta != 0) {
            owner.listener.onScroll(delta);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - owner.scroller.getFinalY()) < 1) {
            currY = owner.scroller.getFinalY();
            owner.scroller.forceFinished(true);
        }
        if (!(owner.scroller.isFinished())) {
            owner.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            // fling message finished
            owner.finishScroll();
        } else {
            owner.notifyScrollEnd();
        }
    }
}
