/*
 * Applies TouchScroller callbacks to a WheelView: it moves the wheel by each delta, flags and
 * reports the start and end of scrolling, and resets scrollingOffset to 0 at the end.
 */
package com.welveren.gmcchh.widget;

/**
 * Wheel scrolled listener class.
 * 轮子滚动监听器
 */
class WheelScrollListener implements TouchScroller.ScrollListener {

    private final WheelView owner;

    /**
     * @param wheelView
     */
    WheelScrollListener(WheelView wheelView) {
        owner = wheelView;
    }

    @Override
    public void onScrollStart() {
        owner.isScrollingPerformed = true;
        owner.notifyScrollingStart();

    }

    @Override
    public void onScroll(int delta) {
        owner.doScroll(delta);
        int height = owner.getHeight();
        // The offset is clamped to one view height in each direction and the scroller is stopped;
        // with a height of 200, an offset of 230 becomes 200.
        if (owner.scrollingOffset > height) {
            owner.scrollingOffset = height;
            owner.scroller.stop();
        } else if (owner.scrollingOffset < -height) {
            owner.scrollingOffset = -height;
            owner.scroller.stop();
        }

    }

    @Override
    public void onScrollEnd() {
        if (owner.isScrollingPerformed) {
            owner.notifyScrollingEnd();
            owner.isScrollingPerformed = false;
        }
        owner.scrollingOffset = 0;
        owner.invalidate();

    }

    @Override
    public void onFlingRequested() {
        // Offsets of one pixel or less are left as they are; larger ones start a settling scroll
        // with the default 400 ms duration.
        if (Math.abs(owner.scrollingOffset) > 1) {
            owner.scroller.startScroll(owner.scrollingOffset, 0);

        }
    }
}
