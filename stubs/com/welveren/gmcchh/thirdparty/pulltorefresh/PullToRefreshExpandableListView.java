// Stand-in for the vendored pull-to-refresh library: pull-to-refresh around an ExpandableListView.
package com.welveren.gmcchh.thirdparty.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    public void addHeaderView(View view) {
        refreshableView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        refreshableView.addFooterView(view);
    }

    public void setGroupIndicator(Drawable groupIndicator) {
        refreshableView.setGroupIndicator(groupIndicator);
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public boolean expandGroup(int groupPos) {
        return refreshableView.expandGroup(groupPos);
    }

    public void setSelectedGroup(int groupPosition) {
        refreshableView.setSelectedGroup(groupPosition);
    }
}
