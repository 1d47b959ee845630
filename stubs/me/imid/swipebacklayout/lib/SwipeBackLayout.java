// Stand-in for the SwipeBackLayout library: dragging the screen from a tracked edge slides it away and, past a third of the width, finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_BOTTOM = 8;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private final int touchSlop;
    private int trackingEdge;
    private float downX;
    private float downY;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    /** Puts the window's content inside this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    private int edgeAt(float x, float y) {
        if ((edgeFlags & EDGE_LEFT) != 0 && x < edgeSize) {
            return EDGE_LEFT;
        }
        if ((edgeFlags & EDGE_RIGHT) != 0 && x > getWidth() - edgeSize) {
            return EDGE_RIGHT;
        }
        if ((edgeFlags & EDGE_BOTTOM) != 0 && y > getHeight() - edgeSize) {
            return EDGE_BOTTOM;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || content == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                trackingEdge = edgeAt(downX, downY);
                return false;
            case MotionEvent.ACTION_MOVE:
                return trackingEdge != 0 && distance(ev) > touchSlop;
            default:
                return false;
        }
    }

    private float distance(MotionEvent ev) {
        switch (trackingEdge) {
            case EDGE_LEFT:
                return ev.getX() - downX;
            case EDGE_RIGHT:
                return downX - ev.getX();
            default:
                return downY - ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (trackingEdge == 0) {
            return super.onTouchEvent(ev);
        }
        float d = Math.max(0, distance(ev));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (trackingEdge == EDGE_BOTTOM) {
                    content.setTranslationY(-d);
                } else {
                    content.setTranslationX(trackingEdge == EDGE_LEFT ? d : -d);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int size = trackingEdge == EDGE_BOTTOM ? getHeight() : getWidth();
                trackingEdge = 0;
                if (ev.getAction() == MotionEvent.ACTION_UP && d > size / 3f) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    content.setTranslationX(0);
                    content.setTranslationY(0);
                }
                break;
        }
        return true;
    }
}
