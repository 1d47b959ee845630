/*
 * Grid that lets the user long-press an item and drag a floating copy of it to a new slot,
 * reordering the adapter's list on release. onLongClick records which child lies under the last
 * down point and hides it, and startDrag adds a bitmap of that child as an overlay window. While
 * dragging, onInterceptTouchEvent claims the gesture and onTouchEvent moves the overlay.
 * moveToTarget and moveItem slide the cells in between with translate animations, while the
 * positions list tracks the visual order. stopDrag removes the overlay, moves the item in the
 * DragGridAdapter list from its first slot to its last one, and resets the drag state.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;

import app.flowrate.DragGridAdapter;
import com.welveren.gmcchh.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖拽的GridView
 */
@SuppressLint("NewApi")
public class DragGridView extends GridView implements View.OnLongClickListener {

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private ImageView dragView;
    private boolean dragging;

    /**
     * Last touch point in grid coordinates, set on ACTION_DOWN and on each drag move; onLongClick
     * and moveToTarget hit-test children with it.
     */
    private int lastX;
    private int lastY;

    /**
     * fromPosition is the slot the dragged item occupies now and follows each reorder;
     * originalPosition is the slot it started in. Both are -1 after stopDrag.
     */
    private int fromPosition;
    private int originalPosition;

    /**
     * Current top-left of the overlay window in window coordinates, advanced by each move delta.
     */
    private int windowX;
    private int windowY;

    /**
     * Receives getLocationInWindow of the pressed child, so the overlay starts exactly over it.
     */
    private int[] windowOrigin = new int[]{0, 0};
    private int pendingIndex;
    /**
     * Slot-to-child map for the current drag, where element i is the index of the child shown in
     * slot i. onLongClick fills it with 0..n-1 and stopDrag clears it.
     */
    private ArrayList<Integer> positions = new ArrayList<>();


    //标记按下的时间
    private long touchDownTime = 0;


    /**
     * 不参与位移动画的位置
     */
    private List<Integer> noTranslate = new ArrayList<>();
    private boolean drawBackground = false;

    private PullToRefreshListView refreshView;
    private HomeActivity host;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setActivity(HomeActivity activity) {
        host = activity;
    }


    /**
     * 是否设置需要背景
     */
    public void setDrawBG(boolean draw) {
        drawBackground = draw;
    }


    /**
     * 可实现下拉刷新的Listview 间接传递进来
     */
    public void setPullToRefreshListView(PullToRefreshListView listView) {
        refreshView = listView;
    }

    /**
     * 设置不参与位移动画的选项
     */
    public void setNoTranslate(List<Integer> indexes) {
        if (null != indexes)
            noTranslate = indexes;
    }

    /**
     * 移动到拖动目标
     */
    public void moveToTarget() {
        // Looks for another child whose hit rectangle holds (lastX, lastY). The dragged slot is
        // skipped, and nothing happens if the point lies between cells.
        int toItem = -1;

        for (int i = 0; i < getChildCount(); i++) {
            if (i == fromPosition) {
                continue;
            }

            View view = getChildAt(i);
            Rect rect = new Rect();
            view.getHitRect(rect);
            if (rect.contains(lastX, lastY)) {
                toItem = i;
                break;
            }
        }

        if (toItem > -1) {
            moveItem(toItem);
        }

    }

    /**
     * Shifts every item between the target and the dragged slot one slot toward the dragged slot,
     * then records the move. Example: positions [0,1,2,3] with fromPosition 1 and toItem 3 slide
     * child 3 from slot 3 to 2 and child 2 from slot 2 to 1. positions becomes [0,2,3,1] and
     * fromPosition becomes 3. A target listed in noTranslate gets no animation and no reorder.
     */
    private void moveItem(int toItem) {
        if (fromPosition < toItem) {
            for (int i = toItem; i > fromPosition; i--) {
                if (!noTranslate.contains(toItem)) {
                    animateSwap(positions.get(i), i, i - 1);
                }
            }
        } else if (fromPosition > toItem) {
            for (int i = toItem; i < fromPosition; i++) {
                if (!noTranslate.contains(toItem)) {
                    animateSwap(positions.get(i), i, i + 1);
                }
            }
        }

        if (!noTranslate.contains(toItem)) {
            positions.add(toItem, positions.remove(fromPosition));
            fromPosition = toItem;
        }
    }

    /**
     * Animates child position between slot to and slot from. TranslateAnimation offsets are
     * relative to the child's own laid-out cell, and fillAfter keeps the end offset. A child still
     * in its home slot (position == to) therefore slides out one cell, and any other child starts
     * one cell off and slides back to offset 0. When the slots sit on different rows, the slide
     * spans num - 1 columns and one row, wrapping between a row's end and the next row's start.
     */
    private void animateSwap(int position, int to, int from) {
        View view = getChildAt(position);
        View fromView = getChildAt(from);
        View toView = getChildAt(to);

        int num = getNumColumns();

        if (drawBackground) {
            fromView.setBackgroundResource(R.drawable.grid_all);
        }

        // Row difference between the two slot cells; 0 means a sideways slide of one cell.
        int difRow = toView.getTop() - fromView.getTop();

        TranslateAnimation anim = null;
        TranslateAnimation moveLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation moveRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation moveDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -(num - 1),
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        TranslateAnimation moveUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, num - 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        TranslateAnimation moveFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation moveFromLeftAndDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, num - 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation moveFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation moveFromRightAndUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -(num - 1), Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);

        if (from < to) {
            if (position == to) {
                if (difRow == 0) {
                    anim = moveLeft;
                } else {
                    anim = moveUp;
                }
            } else {
                if (difRow == 0) {
                    anim = moveFromRight;
                } else {
                    anim = moveFromRightAndUp;
                }
            }
        } else if (from > to) {
            if (position == to) {
                if (difRow == 0) {
                    anim = moveRight;
                } else {
                    anim = moveDown;
                }
            } else {
                if (difRow == 0) {
                    anim = moveFromLeft;
                } else {
                    anim = moveFromLeftAndDown;
                }
            }
        }

        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        view.clearAnimation();
        view.startAnimation(anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures with more than one pointer are consumed and ignored, so a second finger cannot
        // move the overlay.
        if (event.getPointerCount() != 1) {
            return true;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int deltaX = (int) event.getX() - lastX;
                    int deltaY = (int) event.getY() - lastY;
                    // moveDragView hit-tests with lastX and lastY before they are updated below,
                    // so the slot check uses the previous event's point.
                    moveDragView(deltaX, deltaY);
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopDrag(action);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    private void moveDragView(int deltaX, int deltaY) {
        if (dragView != null) {
            windowParams.x = windowX + deltaX;
            windowParams.y = windowY + deltaY;
            windowManager.updateViewLayout(dragView, windowParams);

            windowX = windowParams.x;
            windowY = windowParams.y;
        }

        moveToTarget();
    }

    private void stopDrag(int action) {
        // Passes false to the host's sliding menu and the refresh list, undoing the true set in
        // startDrag; skipped unless both were supplied.
        if (host != null && refreshView != null) {
            host.getSlidingMenu().getCustomViewAbove().setDragGridViewLongClick(false);
            refreshView.setGridViewLongClick(false);
            refreshView.setGridViewLongClickToBase(false);
        }
        // On release or cancel, the overlay and drag state are cleared. The item is moved in the adapter list
        // from where the drag began to its last slot: from 1 to 3 removes at 1 and inserts at 3.
        // The adapter must be a DragGridAdapter.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;

            DragGridAdapter adapter = (DragGridAdapter) getAdapter();
            List list = adapter.getItems();
            list.add(fromPosition, list.remove(originalPosition));

            adapter.setItems(list);

            postInvalidate();

            // Clearing dragging returns onInterceptTouchEvent to passing events through, and the
            // cleared positions let the next long press rebuild the map.
            positions.clear();
            fromPosition = -1;
            originalPosition = -1;
            dragging = false;
        }
    }

    /**
     * Marks the host views as in a grid drag, snapshots the pressed child and shows the snapshot
     * in a sub-panel window pinned top-left at the child's window location, so later moves only
     * change x and y.
     */
    private void startDrag(int toPosition, View view) {
        if (host != null && refreshView != null) {
            host.getSlidingMenu().getCustomViewAbove().setDragGridViewLongClick(true);
            refreshView.setGridViewLongClick(true);
            refreshView.setGridViewLongClickToBase(true);
        }
        view.getLocationInWindow(windowOrigin);


        if (drawBackground) {
            view.setBackgroundResource(R.drawable.grid_white);
        }

        Bitmap bitmap = captureView(view);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        dragView = new ImageView(getContext());
        dragView.setImageBitmap(bitmap);

        windowParams = new WindowManager.LayoutParams();
        windowParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        windowParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.setTitle("DragView");
        windowParams.x = windowOrigin[0];
        windowParams.y = windowOrigin[1];

        windowX = windowParams.x;
        windowY = windowParams.y;

        windowManager.addView(dragView, windowParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the down point and time used later by the long-click hit test. Once dragging is
        // true it returns true, so the remaining events go to this view's onTouchEvent instead of
        // its children.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //长按拖住GridView的超时限制事件
                if (System.currentTimeMillis() - touchDownTime >= 3 * 1000) {
                    stopDrag(action);
                    return dragging;
                }
                stopDrag(action);
                break;
            default:
                break;
        }

        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid measure every row at full height inside the
        // scroll container. The shift by 2 keeps the size clear of MeasureSpec's two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Snapshots the view through its drawing cache with a transparent background, then restores
     * the view's cache settings. The cache is copied into a new bitmap because it is destroyed
     * afterwards. Returns null if no cache could be built.
     */
    private Bitmap captureView(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // An existing cache drawn over a non-transparent background is discarded, so the rebuild
        // uses the transparent one.
        if (color != 0) {
            view.destroyDrawingCache();
        }

        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        if (cache == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(cache);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    @Override
    public boolean onLongClick(View view) {
        // refreshView is dereferenced first, so setPullToRefreshListView must have been called
        // before any long press.
        refreshView.setDrawingCacheEnabled(true);
        // The child under the last down point becomes both fromPosition and originalPosition, and
        // positions is filled with 0..n-1.
        for (int i = 0; i < getChildCount(); i++) {
            positions.add(i);

            View child = getChildAt(i);
            Rect rect = new Rect();
            child.getHitRect(rect);
            if (rect.contains(lastX, lastY)) {
                fromPosition = i;
                originalPosition = i;
            }
        }

        // The real child is hidden, so only the floating snapshot is seen during the drag.
        view.setVisibility(View.GONE);
        startDrag(fromPosition, view);

        // dragging is set only after startDrag, so interception begins with the next touch event.
        dragging = true;
        return true;
    }

}
