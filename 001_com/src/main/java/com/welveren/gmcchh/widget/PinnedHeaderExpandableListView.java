/*
 * An ExpandableListView that draws a pinned group header over the top of the list, updates it
 * while scrolling, and lets a tap on that header expand or collapse its group. The adapter must
 * also implement PinnedGroupAdapter, which stores each group's expanded or collapsed state and
 * reports, for the first visible row, whether the header is hidden, shown or pushed. onLayout and
 * onScroll both pass the first visible group and child to updateHeader, which chooses the header
 * view, positions it and sets its alpha. dispatchDraw then paints the header over the rows.
 * onTouchEvent catches taps inside the header's bounds, and HeaderVisibilityListener hears about
 * header visibility and whether the list is at its top.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.Map;

/**
 * 可固定头部的展开ExpandableListView.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView
        implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

    /**
     * The same object passed to setAdapter, cast to the pinned interface; it is null until then,
     * and the expand, collapse and layout paths use it.
     */
    private PinnedGroupAdapter adapter;
    private static final int MAX_ALPHA = 255; // header透明度
    /**
     * Measured in onMeasure, laid out by hand in onLayout and updateHeader, and drawn in
     * dispatchDraw.
     */
    private View headerView;   // 当前可见的头部,默认是显示FirstVisiblePosition的头部
    /**
     * Set only by updateHeader; it controls both header drawing and header tap handling.
     */
    private boolean headerVisible; // 头部是否可见
    private int headerWidth;   // header的宽度
    private int headerHeight;  // header的高度
    /**
     * The ACTION_DOWN position, compared on ACTION_UP to decide whether the tap was on the header.
     */
    private float downX;
    private float downY;
    /**
     * Keyed by group position; updateHeader swaps headerView to the entry for the first visible
     * group.
     */
    private Map<Integer, View> headerViews; // 存放所有必须固定头部的ID、头部
    private HeaderVisibilityListener headerListener;
    /**
     * Starts at -1 so the first onLayout always places the header; after that, the header is
     * placed again only when the state changes.
     */
    private int lastPinnedState = -1;// 保存调整头部时的状态

    /**
     * When the first visible position equals this value, the header is not drawn; -1 matches no
     * position.
     */
    private int shieldItemPos = -1;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet as) {
        super(context, as);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public int getShieldItemPos() {
        return shieldItemPos;
    }

    public void setShieldItemPos(int shieldItemPos) {
        this.shieldItemPos = shieldItemPos;
    }

    /**
     * Gives the header MATCH_PARENT width and WRAP_CONTENT height, turns off the fading edge, and
     * requests a layout so onMeasure measures the header.
     */
    public void setHeaderView(View view) {
        headerView = view;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * A null map is ignored, and the listener is stored only along with a map; the starting header
     * is the map entry for the group of the first visible row.
     */
    public void setHeaderViews(Map<Integer, View> views, HeaderVisibilityListener listener) {
        if (views != null) {
            headerListener = listener;
            headerViews = views;
            setHeaderView(headerViews.get(getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()))));
        }
    }

    private void init() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /**
     * 点击header的动作触发
     */
    public void toggleTopGroup() {
        // Toggles the group of the first visible row, updating both the list and the adapter
        // state, then uses setSelectedGroup to bring that group to the top.
        long flatPos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPos = getPackedPositionGroup(flatPos);
        if (adapter.getGroupState(groupPos) == PinnedGroupAdapter.STATE_EXPANDED) {
            collapseGroup(groupPos);
            adapter.setGroupState(groupPos, PinnedGroupAdapter.STATE_COLLAPSED);
        } else {
            expandGroup(groupPos);
            adapter.setGroupState(groupPos, PinnedGroupAdapter.STATE_EXPANDED);
        }
        setSelectedGroup(groupPos);
    }

    /**
     * 展开某一个组
     */
    @Override
    public boolean expandGroup(int groupPos) {
        // The adapter is told before the list expands, so it must be set first; onGroupClick also
        // reaches this override through parent.expandGroup.
        adapter.onGroupExpand(groupPos);
        return super.expandGroup(groupPos);
    }

    /**
     * 关闭某一个组
     */
    @Override
    public boolean collapseGroup(int groupPos) {
        adapter.onGroupCollapse(groupPos);
        return super.collapseGroup(groupPos);
    }

    /**
     * header单击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only handled while the header is visible. Hits are measured from the view's top-left
        // corner against the header's width and height, and a DOWN inside the header is consumed
        // so the list below does not react to it.
        if (headerVisible) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:// 点下
                    downX = ev.getX();
                    downY = ev.getY();
                    if (downX <= headerWidth && downY <= headerHeight)
                        return true;
                    break;
                case MotionEvent.ACTION_UP:// 抬起
                    float currentX = ev.getX();
                    float currentY = ev.getY();
                    float deltaX = Math.abs(currentX - downX);
                    float deltaY = Math.abs(currentY - downY);
                    // Only if both the down and up events are on the header should we start a toggle
                    if (downX <= headerWidth && downY <= headerHeight && currentX <= headerWidth && currentY <= headerHeight && deltaX <= headerWidth && deltaY <= headerHeight) {
                        // Toggle the group of the header
                        if (headerView != null) {
                            toggleTopGroup();
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException if the adapter does not also implement
        // PinnedGroupAdapter.
        this.adapter = (PinnedGroupAdapter) adapter;
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, int groupPosition, final long id) {
        if (adapter.getGroupState(groupPosition) == PinnedGroupAdapter.STATE_COLLAPSED) {
            adapter.setGroupState(groupPosition, PinnedGroupAdapter.STATE_EXPANDED);
            parent.expandGroup(groupPosition);
        } else if (adapter.getGroupState(groupPosition) == PinnedGroupAdapter.STATE_EXPANDED) {
            adapter.setGroupState(groupPosition, PinnedGroupAdapter.STATE_COLLAPSED);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs, so headerWidth and headerHeight
            // are ready for layout and tap tests.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Finds the group and child of the first visible row, places the header at the top when
        // the adapter reports a new state, then lets updateHeader finish the positioning.
        super.onLayout(changed, l, t, r, b);
        int firstVisiblePosition = getFirstVisiblePosition();// 得到第一个可见位置
        int groupPosition = getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition));// 根据可见位置得到分组
        int childPosition = getPackedPositionChild(getExpandableListPosition(firstVisiblePosition));// 根据可见位置得到子head
        int state = adapter.getChildState(groupPosition, childPosition);
        if (headerView != null && adapter != null && state != lastPinnedState) {
            lastPinnedState = state;
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        updateHeader(groupPosition, childPosition);
    }

    /**
     * 根据滚动状态,header可见,显示修改title名修改透明度
     */
    public void updateHeader(int groupPosition, int childPosition) {
        // Does nothing when there is no header, no adapter, or no groups. A collapsed state hides
        // the header, an expanded state shows it fully opaque at the top, and a pushed state
        // slides it up with the first row.
        if (headerView != null && adapter != null && ((ExpandableListAdapter) adapter).getGroupCount() != 0) {
            // 初始化Header
            if (headerViews != null) {
                setHeaderView(headerViews.get(groupPosition));
            }
            int state = adapter.getChildState(groupPosition, childPosition);
            switch (state) {
                case PinnedGroupAdapter.STATE_COLLAPSED:
                    headerListener.hidePinnedHeader();
                    headerVisible = false;
                    break;
                case PinnedGroupAdapter.STATE_EXPANDED:
                    headerListener.pinnedHeaderVisible(headerView);
                    adapter.configureHeader(headerView, groupPosition, childPosition, MAX_ALPHA);
                    int top = headerView.getTop();
                    if (top != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerVisible = true;
                    break;
                case PinnedGroupAdapter.STATE_PUSHED:
                    // Bottom edge of the first visible row, which sets how far the header is
                    // pushed up.
                    int bottom = getChildAt(0).getBottom();
                    int height = headerView.getHeight();
                    int y;
                    int alpha;
                    // While the first row is shorter than the header, the header moves up and
                    // fades: header height 60 and row bottom 30 give y = -30 and alpha = 30 * 255
                    // / 60 = 127. The height != 0 check prevents a division by zero.
                    if (bottom < height && height != 0) {
                        y = bottom - height;
                        alpha = bottom * MAX_ALPHA / height;
                    } else {
                        alpha = MAX_ALPHA;
                        y = 0;
                    }
                    // 改变title透明度
                    adapter.configureHeader(headerView, groupPosition, childPosition, alpha);
                    if (headerView.getTop() != y) {
                        headerView.layout(0, y, headerWidth, headerHeight + y);
                    }
                    headerVisible = true;
                    break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after super, so the header sits on top of the list rows.
        super.dispatchDraw(canvas);
        int firstVisiblePos = getFirstVisiblePosition();
        if (headerVisible && firstVisiblePos != shieldItemPos) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onListTop is reported only when the first row is at index 0 and the estimated scroll is
        // not positive; every other scroll reports onListScrolled. The header is updated after
        // either case.
        if (firstVisibleItem == 0) {
            if (getListScrollY() <= 0) {
                if (headerListener != null) {
                    headerListener.onListTop();
                }
            } else {
                if (headerListener != null) {
                    headerListener.onListScrolled();
                }
            }
        } else {
            if (headerListener != null) {
                headerListener.onListScrolled();
            }
        }
        long flatPos = getExpandableListPosition(firstVisibleItem);
        updateHeader(getPackedPositionGroup(flatPos), getPackedPositionChild(flatPos));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * An estimate that assumes every row is as tall as the first visible one: with first visible
     * position 3, row height 100 and top -20, it returns 20 + 300 = 320.
     */
    public int getListScrollY() {
        View view = getChildAt(0);// 第一个显示Item
        if (view == null) {
            return 0; // 没有item滚动是0
        }
        // 算出当前Item的顶部
        int firstVisiblePosition = getFirstVisiblePosition();
        int top = -view.getTop() + firstVisiblePosition * view.getHeight();
        return top;
    }

    /**
     * header类似ListView那样,展开(幻灯管理)
     */
    public interface PinnedGroupAdapter {
        /**
         * getChildState returns one of these three values; in updateHeader, STATE_PUSHED makes the
         * header follow the first row's bottom edge and fade out.
         */
        public static final int STATE_COLLAPSED = 0;// 关闭
        public static final int STATE_EXPANDED = 1;// 展开
        public static final int STATE_PUSHED = 2;// 静止
        int getGroupState(int groupPosition);

        void onGroupExpand(int groupPosition);

        void onGroupCollapse(int groupPosition);

        void setGroupState(int groupPosition, int state);

        Object getPinnedGroup(int groupPosition);

        int getChildState(int groupPosition, int childPosition);

        /**
         * alpha ranges from 0 to 255 as computed in updateHeader, and is 255 when the header is
         * fully shown.
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);
    }

    /**
     * onListTop and onListScrolled come from onScroll; pinnedHeaderVisible and hidePinnedHeader
     * come from each updateHeader call.
     */
    public interface HeaderVisibilityListener {
        public void onListTop();

        public void onListScrolled();

        public void pinnedHeaderVisible(View pinnedHeader);

        public void hidePinnedHeader();
    }
}
