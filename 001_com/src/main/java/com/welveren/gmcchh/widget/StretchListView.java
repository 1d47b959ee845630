/*
 * Lets the list overscroll vertically by up to 100dp, converted to pixels at construction, by
 * replacing the vertical limit passed to overScrollBy.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可拉伸的ListView
 */
public class StretchListView extends ListView {

    private static final int BASE_STRETCH_DP = 100;
    private Context context;
    private int stretchDistance;

    public StretchListView(Context context) {
        super(context);
        this.context = context;
        computeStretchDistance();
    }

    public StretchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        computeStretchDistance();
    }

    public StretchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        computeStretchDistance();
    }

    private void computeStretchDistance() {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 100dp to pixels. For example, a density of 2.0 gives 200 px.
        stretchDistance = (int) (BASE_STRETCH_DP * density);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced; the horizontal limit and all other arguments pass
        // through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, stretchDistance, isTouchEvent);
    }

}
