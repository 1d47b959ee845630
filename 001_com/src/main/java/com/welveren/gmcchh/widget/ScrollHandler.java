/*
 * Each message moves the pull-to-refresh layout one step. It recomputes moveSpeed, e.g. 13 when
 * pulled half the view height, holds or shrinks pullDistance, cancels the timer at the resting
 * points and requests a new layout.
 */
package com.welveren.gmcchh.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final PullToRefreshLayout layout;

    ScrollHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // the speed grows as the pulled distance approaches the view height
        layout.moveSpeed = (float) (8 + 5 * Math.tan(Math
                .PI / 2 / layout.getMeasuredHeight() * layout.pullDistance));
        // In state 2 with no finger down, a distance at or under refreshDistance is held there and
        // the timer stops.
        if (layout.state == 2 && layout.pullDistance <= layout.refreshDistance
                && !layout.touching) {
            layout.pullDistance = layout.refreshDistance;
            layout.timer.cancel();
        }
        if (layout.scrollingBack) {
            layout.pullDistance -= layout.moveSpeed;
        }
        if (layout.pullDistance <= 0) {
            layout.pullDistance = 0;
            layout.refreshingView.clearAnimation();
            if (layout.state != 2) layout.changeState(0);
            layout.timer.cancel();
        }
        layout.requestLayout();
    }
}
