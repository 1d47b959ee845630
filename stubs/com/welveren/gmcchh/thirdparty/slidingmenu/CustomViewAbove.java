// Stand-in for the vendored SlidingMenu library: the layer holding the activity's content, which the user drags aside.
package com.welveren.gmcchh.thirdparty.slidingmenu;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class CustomViewAbove extends FrameLayout {

    private final SlidingMenu menu;
    private final int touchSlop;
    private boolean dragGridViewLongClick;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean downInIgnoredView;

    CustomViewAbove(SlidingMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** While true (an item of a grid inside is being dragged) the menu does not slide. */
    public void setDragGridViewLongClick(boolean dragging) {
        dragGridViewLongClick = dragging;
    }

    void slideTo(float x) {
        int left = menu.menuFrame.getWidth();
        int right = menu.mode == SlidingMenu.LEFT_RIGHT ? menu.secondaryMenuFrame.getWidth() : 0;
        x = Math.max(-right, Math.min(x, menu.mode == SlidingMenu.RIGHT ? 0 : left));
        setTranslationX(x);
        menu.menuFrame.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        menu.secondaryMenuFrame.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        float open = x > 0 ? x / Math.max(1, left) : x < 0 ? -x / Math.max(1, right) : 0;
        (x > 0 ? menu.menuFrame : menu.secondaryMenuFrame).setAlpha(1 - menu.fadeDegree * (1 - open));
        menu.invalidate();
    }

    private boolean canDrag() {
        if (dragGridViewLongClick || downInIgnoredView) {
            return false;
        }
        return menu.isMenuShowing() || menu.touchModeAbove == SlidingMenu.TOUCHMODE_FULLSCREEN
                || (menu.touchModeAbove == SlidingMenu.TOUCHMODE_MARGIN
                && (downX < touchSlop * 3 || downX > getWidth() - touchSlop * 3));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // window coordinates: the layer itself moves under the finger
                downX = ev.getRawX();
                downY = ev.getRawY();
                downInIgnoredView = menu.isInIgnoredView(downX, downY);
                startTranslation = getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getRawY() - downY)
                        && canDrag()) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // a touch that nothing inside took stays with this layer, as it may become a drag
        if (!dragging && !onInterceptTouchEvent(ev)) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                slideTo(startTranslation + ev.getRawX() - downX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float x = getTranslationX();
                if (x > menu.menuFrame.getWidth() / 2f) {
                    slideTo(menu.menuFrame.getWidth());
                } else if (-x > menu.secondaryMenuFrame.getWidth() / 2f) {
                    slideTo(-menu.secondaryMenuFrame.getWidth());
                } else {
                    slideTo(0);
                }
                break;
        }
        return true;
    }
}
