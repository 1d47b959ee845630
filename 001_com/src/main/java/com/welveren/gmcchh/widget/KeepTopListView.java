/*
 * Draws a header view over the top of an ExpandableListView to stand for the first visible group.
 * The adapter must also implement StickyHeaderAdapter. On layout and on every scroll, the list
 * asks it for a header state for the first visible group and child and lets it fill the header. It
 * then pins the header at the top, slides it up with fading, or hides it. The header is never
 * added as a child: it is measured in onMeasure, placed by layout calls and drawn in dispatchDraw.
 * Touches on the pinned header are consumed, and a tap on it expands the first visible group.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose group header stays pinned at the top of the list.
 */
public class KeepTopListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {

    /**
     * Full alpha, passed to configureHeader while the header is fully pinned.
     */
    private static final int ALPHA_OPAQUE = 255;

    /**
     * Contract that the adapter given to setAdapter must also implement. getHeaderState must
     * return one of the three STATE_ constants; any other value leaves the header as it was.
     */
    public interface StickyHeaderAdapter {

        public static final int STATE_GONE = 0;
        public static final int STATE_PINNED = 1;
        public static final int STATE_PUSHED = 2;

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        int getHeaderState(int groupPosition, int childPosition);

        int getGroupState(int groupPosition);

        void setGroupState(int groupPosition, int state);
    }

    private View headerView; //头部固定view
    private int headerWidth; //头部宽
    private int headerHeight; //头部高

    /**
     * Set by updatePinnedHeader; it controls both whether the header is drawn and the touch
     * handling in the header's area.
     */
    private boolean headerPinned; //控制头部显示

    /**
     * Last header state seen in onLayout. It starts at -1, so the first real state differs from it
     * and triggers a header layout.
     */
    private int pinnedPosition = -1;

    private StickyHeaderAdapter adapter;
    /**
     * Coordinates of the last ACTION_DOWN, compared with ACTION_UP to recognize a tap on the
     * header.
     */
    private float downX;
	private float downY;

 
    /**
     * Registers this list as its own scroll and group-click listener; replacing either listener
     * from outside stops header updates or the group-click behavior.
     */
    private void init() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /**
     * Set header view of list (will be pinned to top of list)
     * @param view
     */
    public void setHeaderView(View view) {
        headerView = view;
        // List layout params let measureChild in onMeasure size the header at full width and
        // content height.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        if(headerView != null) {
            // Turns off fading edges whenever a header is set.
            setFadingEdgeLength(0);
        } 
        requestLayout();
    }
    
    private void expandFirstVisibleGroup(){
    	 // Takes the group containing the first visible row, expands it, marks it pinned in the
    	 // adapter and scrolls so its group row is at the top.
    	 int groupPosition = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
         expandGroup(groupPosition);
         adapter.setGroupState(groupPosition, StickyHeaderAdapter.STATE_PINNED);
         setSelectedGroup(groupPosition);
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only while the header is drawn do touches in its area, from (0,0) to its measured width
		// and height, get special handling; all other touches go to the normal list handling.
		if(headerPinned){
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// Consuming a down inside the header keeps the list from starting a press or
				// scroll on the rows drawn underneath it.
				if (downX <= headerWidth && downY <= headerHeight) {
	    			return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				float upX = ev.getX();
	            float upY = ev.getY();
	            float dX = Math.abs(upX - downX);
	            float dY = Math.abs(upY - downY);
	            // A tap counts when the up lands inside the header and the movement on each axis
	            // is no larger than the header's size; with a 480×60 header, a 30-pixel vertical
	            // drift still counts.
	            if (upX <= headerWidth && upY <= headerHeight) {
	                if (dX <= headerWidth && dY <= headerHeight) {
	                	if(headerView!=null){
	                		expandFirstVisibleGroup();
	                	}
	                	return true;
	                }
	            }
	            break;
			}
        }       
        return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter must also implement StickyHeaderAdapter; otherwise this cast throws
		// ClassCastException.
		this.adapter = (StickyHeaderAdapter) adapter;
	}
    /**
     * Expand the group when clicked
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true suppresses the default toggle, so clicking a group always expands it and
        // scrolls to it and never collapses it.
        adapter.setGroupState(groupPosition, StickyHeaderAdapter.STATE_PINNED);
        parent.expandGroup(groupPosition);
        parent.setSelectedGroup(groupPosition);
        return true;
    }

    /**
     * This is used to measure the header view to know the height/width when we pin it
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child, so it is measured here with the list's own specs to get
            // the size used for its layout and hit testing.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Unpacks the first visible flat position into group and child indexes; a child index of
        // -1 means the first row is a group row.
        long flatPosition = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(flatPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(flatPosition);
        // Without an adapter, state equals pinnedPosition, so the header is not laid out here.
        int state = adapter != null ? adapter.getHeaderState(groupPosition, childPosition) : pinnedPosition;
        // Lays the header at the top only when the state differs from the last one seen;
        // updatePinnedHeader still adjusts its position on every layout.
        if (headerView != null && adapter != null && state != pinnedPosition) {
            pinnedPosition = state;
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        updatePinnedHeader(groupPosition,childPosition);
    }

    /**
     * Updates the pinned header. If at top, just change states. Otherwise animate based on
     * the sticky header state.
     * @param groupPosition first visible group for the list (used to determine state)
     * @param childPosition first visible child within that group
     */
	public void updatePinnedHeader(int groupPosition, int childPosition) {

        // Needs a header, an adapter and at least one group; otherwise headerPinned and the
        // header's position stay unchanged.
        if (headerView != null && adapter != null && ((ExpandableListAdapter)adapter).getGroupCount() != 0) {
        	int state = adapter.getHeaderState(groupPosition, childPosition);
            switch (state) {
                case StickyHeaderAdapter.STATE_GONE: //不显示头部
                    headerPinned = false;
                    break;
                case StickyHeaderAdapter.STATE_PINNED: //显示头部
                    adapter.configureHeader(headerView, groupPosition, childPosition, ALPHA_OPAQUE);
                    // Lays the header out again only if an earlier push moved it away from the
                    // top.
                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }                
                    headerPinned = true;
                    break;
                case StickyHeaderAdapter.STATE_PUSHED: //显示头部（推移）
                    // In the pushed state, the header follows the bottom of the first visible row,
                    // so the next group's row pushes it upward.
                    View firstView = getChildAt(0);
                    int bottomEdge = firstView.getBottom();
                    // This local headerHeight is the laid-out height and hides the field; the
                    // layout call below reads the measured field through this.headerHeight.
                    int headerHeight = headerView.getHeight();
                    int y;
                    int alpha;
                    // With a header height of 60 and a first-row bottom of 45, y is -15 and alpha
                    // is (45 × 255) / 60 = 191, so the header sits 15 pixels above the top and is
                    // partly faded. Once the bottom reaches 60, the header is back at 0 and fully
                    // opaque.
                    if (bottomEdge < headerHeight) {
                        y = (bottomEdge - headerHeight);
                        alpha = ((headerHeight + y) * ALPHA_OPAQUE) / headerHeight;
                    } else {
                        y = 0;
                        alpha = ALPHA_OPAQUE;
                    }
                    adapter.configureHeader(headerView, groupPosition, childPosition, alpha);
                    if (headerView.getTop() != y) {
                        headerView.layout(0, y, headerWidth, this.headerHeight + y);
                    }
                    headerPinned = true;
                    break;
            }
        }
    }

    /**
     * When dispatching the draw, we need to draw the header ourselves
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the header after the children puts it on top of the list rows.
        super.dispatchDraw(canvas);
        if (headerPinned) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /* Update the pinned header for the first visible item on scroll */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// Converts the list-wide first visible position into group and child, so the header
    	// follows scrolling as well as layout.
    	long flatPos = getExpandableListPosition(firstVisibleItem);
        int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
        int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
        updatePinnedHeader(groupPosition,childPosition);
    }

    /**
     * A change of scroll state needs no header update.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

	public KeepTopListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

	public KeepTopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

	public KeepTopListView(Context context) {
        super(context);
        init();
    }
}
