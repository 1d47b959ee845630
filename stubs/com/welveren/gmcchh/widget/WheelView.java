// Stand-in for the vendored wheel library (kankan wheel): a vertical wheel of adapter items that scrolls by touch or by scroll() and reports its current item.
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private int currentItem;
    private int itemHeight;
    private boolean isCyclic;
    private WheelAdapter viewAdapter;
    private LinearLayout itemsLayout;
    private int firstItem;
    private final WheelRecycler recycler = new WheelRecycler(this);
    private final DataSetObserver dataObserver = new WheelDataObserver(this);
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final Paint centerPaint = new Paint();

    TouchScroller scroller;
    boolean isScrollingPerformed;
    int scrollingOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new TouchScroller(context, new WheelScrollListener(this));
        centerPaint.setColor(Color.argb(0x30, 0, 0x85, 0xD0));
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    void notifyScrollingStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollStart(this);
        }
    }

    void notifyScrollingEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollEnd(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    /** Drops the item views (all, including cached ones, when clearCaches) so they are built again. */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycler.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            recycler.recycleItems(itemsLayout, firstItem, new ItemRange(0, 0));
        }
        invalidate();
    }

    /** Scrolls by the given number of items over the given time (ms). */
    public void scroll(int itemsToScroll, int time) {
        scroller.startScroll(itemsToScroll * getItemHeight() - scrollingOffset, time);
    }

    void doScroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        int offset = scrollingOffset;
        if (itemCount == 0) {
            return;
        }
        if (isCyclic) {
            pos = ((pos % itemCount) + itemCount) % itemCount;
        } else if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        }
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * height;
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    private int getItemHeight() {
        if (itemHeight == 0 && itemsLayout != null && itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
        }
        return itemHeight != 0 ? itemHeight : Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    private ItemRange getItemsRange() {
        int first = currentItem - VISIBLE_ITEMS / 2 - 1;
        int count = VISIBLE_ITEMS + 2;
        if (scrollingOffset != 0) {
            int shift = scrollingOffset / getItemHeight();
            first -= shift > 0 ? shift + 1 : shift;
            count += Math.abs(shift) + 1;
        }
        return new ItemRange(first, count);
    }

    /** Fills the items layout with the views of the visible range, reusing recycled ones. */
    private void buildViewForMeasuring() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        ItemRange range = getItemsRange();
        firstItem = recycler.recycleItems(itemsLayout, firstItem, range);
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.getFirst();
        }
        for (int i = firstItem - 1; i >= range.getFirst(); i--) {
            itemsLayout.addView(getItemView(i), 0);
            firstItem = i;
        }
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getLast(); i++) {
            itemsLayout.addView(getItemView(i));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
    }

    private View getItemView(int index) {
        int count = viewAdapter.getItemsCount();
        if (count == 0 || (!isCyclic && (index < 0 || index >= count))) {
            return viewAdapter.getEmptyView(recycler.getCachedView(), itemsLayout);
        }
        index = ((index % count) + count) % count;
        View view = viewAdapter.getView(index, recycler.getItemView(), itemsLayout);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0 || getWidth() == 0) {
            return;
        }
        buildViewForMeasuring();
        int height = getItemHeight();
        canvas.save();
        int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        int center = getHeight() / 2;
        canvas.drawRect(0, center - height / 2, getWidth(), center + height / 2, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }
}
