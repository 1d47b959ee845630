// Stand-in for the vendored pull-to-refresh library: pull-to-refresh around a ListView.
package com.welveren.gmcchh.thirdparty.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean gridViewLongClick;

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return !gridViewLongClick && super.onInterceptTouchEvent(ev);
            }
        };
        listView.setId(android.R.id.list);
        // like the library, the list's first row is its own (empty) loading header; callers count it
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    /** While true (an item of a grid inside is being dragged) the list does not take the touch to scroll. */
    public void setGridViewLongClick(boolean dragging) {
        gridViewLongClick = dragging;
    }

    public void addHeaderView(View view) {
        refreshableView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        refreshableView.addFooterView(view);
    }
}
