package com.welveren.gmcchh.ui.more;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 右侧列表项点击：打开选中父项下该位置的页面
 */
class SubMenuGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MoreMenuActivity activity;

    SubMenuGroupClickListener(MoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        activity.onSubItemClick(activity.selectedGroup, groupPosition);
        return true;
    }
}
