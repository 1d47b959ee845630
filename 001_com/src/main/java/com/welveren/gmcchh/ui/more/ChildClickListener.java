package com.welveren.gmcchh.ui.more;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 子项点击：子项属于其所在的列表项，打开该项对应的页面
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final MoreMenuActivity activity;

    ChildClickListener(MoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        activity.onSubItemClick(activity.selectedGroup, groupPosition);
        return true;
    }
}
