/*
 * Scroll container for a DragGridView that stops taking over touch events while the linked grid is
 * dragging, so the drag keeps receiving moves instead of the container scrolling.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可拖拽GridView的滚动容器
 */
public class DragGridContainer extends ScrollView {

    private DragGridView dragGrid;

    public DragGridContainer(Context context) {
        super(context);
    }

    public DragGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridContainer(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragView(DragGridView view) {
        dragGrid = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no grid linked through setDragView, this behaves as a plain ScrollView.
        if (dragGrid != null && dragGrid.isDragging()) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
