/*
 * An expandable list that measures to the full height of all its rows instead of scrolling, and
 * records whether a header view has been added.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class ExpandListViewNoScroll extends ExpandableListView {

    public ExpandListViewNoScroll(Context context) {
        super(context);
    }

    public ExpandListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListViewNoScroll(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits. With AT_MOST and that bound, the list grows to its content
        // height whatever the parent offers.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    /**
     * Set only by the one-argument addHeaderView override below.
     */
    private View headerView;

    @Override
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        super.addHeaderView(headerView);
    }

    public boolean isHeaderAbsent() {
        return headerView == null;
    }
}
