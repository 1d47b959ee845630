/*
 * Turns touch events into vertical scroll deltas for a ScrollListener. Finger moves are reported
 * directly, while flings and programmatic scrolls run through a Scroller that ScrollHandler2 steps
 * by messages. Such a scroll ends in finishScroll, which asks the listener for a settling scroll
 * through onFlingRequested and then runs a finish message; onScrollEnd comes when that finishes.
 * lastY, scroller and listener are shared with FlingGestureListener and ScrollHandler2.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚动器
 */
public class TouchScroller {
    /**
     * 滚动状态监听器
     * 
     */
    public interface ScrollListener {
        /**
         * 开始滚动，包括手指滚动，手指抛动
         */
        void onScrollStart();

        /**
         * 
         * 滚动
         * @param delta
         */
        void onScroll(int delta);

        /**
         * Called once the finishing scroll settles, and only if a start was reported before it.
         */
        void onScrollEnd();

        /**
         * Called from finishScroll before the finish message is queued; the listener may call
         * startScroll here to settle.
         */
        void onFlingRequested();
    }

    /**
     * 最小滚动距离
     */
    public static final int MIN_DELTA_FOR_SCROLLING = 1;

    /**
     * 滚动器
     */
    Scroller scroller;
    /**
     * 滚动器缺省滚动时间
     */
    private static final int DEFAULT_DURATION = 400;

    /**
     * 滚动标志
     */
    private boolean scrolling;
    /**
     * 上次Y坐标
     */
    int lastY;
    /**
     * 滚动状态监听器
     */
    ScrollListener listener;
    /**
     * 上次触屏Y坐标
     */
    private float lastTouchY;
    /**
     * 手势监听器
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(
            this);
    /**
     * 上下文
     */
    private Context context;
    /**
     * 拍快速滚动消息
     */
    private final int MSG_FLING = 0;
    /**
     * 触屏结束消息
     */
    private final int MSG_FINISH = 1;

    /**
     * 滚动动作消息处理器
     */
    Handler scrollHandler = new ScrollHandler2(this);
    /**
     * 手势探测器
     */
    private GestureDetector gestureDetector;

    public TouchScroller(Context context, ScrollListener listener) {
        // Long press is disabled, so holding the finger still produces no long-press callback.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    public void setInterpolator(Interpolator interpolator) {
        // The running scroll is stopped first, because the old Scroller is replaced and any motion
        // it holds is lost.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    public void startScroll(int dy, int duration) {
        scroller.forceFinished(true);
        lastY = 0;
        // Starts from y 0 with lastY reset; a duration of 0 uses 400 ms.
        scroller.startScroll(0, 0, 0, dy, duration != 0 ? duration
                : DEFAULT_DURATION);
        sendMessage(MSG_FLING);
        notifyScrollStart();
    }

    public void stop() {
        scroller.forceFinished(true);
    }

    public Scroller getScroller() {
        return scroller;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            scroller.forceFinished(true);
            removeMessages();
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves are truncated to whole pixels, and lastTouchY advances only when dy is
            // non-zero, so small moves add up: 0.6 gives 0, then a further 0.6 gives 1.
            int dy = (int) (event.getY() - lastTouchY);
            if (dy != 0) {
                notifyScrollStart();
                listener.onScroll(dy);
                lastTouchY = event.getY();
            }
            break;
        }

        // When the detector consumes the UP as a fling, finishScroll runs later from the handler
        // instead.
        if (!gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }
        return true;
    }

    void sendMessage(int what) {
        // Both message kinds are cleared first, so only one step loop runs at a time.
        removeMessages();
        scrollHandler.sendEmptyMessage(what);
    }

    private void removeMessages() {
        scrollHandler.removeMessages(MSG_FLING);
        scrollHandler.removeMessages(MSG_FINISH);
    }

    final void finishScroll() {
        listener.onFlingRequested();
        sendMessage(MSG_FINISH);
    }

    private void notifyScrollStart() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    void notifyScrollEnd() {
        if (scrolling) {
            listener.onScrollEnd();
            scrolling = false;
        }
    }

}
