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

    private boolean canDrag(MotionEvent ev) {
        if (!menu.slidingEnabled || dragGridViewLongClick || menu.isInIgnoredView(ev.getRawX(), ev.getRawY())) {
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
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && canDrag(ev)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                slideTo(startTranslation + ev.getX() - downX);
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
