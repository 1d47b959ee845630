package com.welveren.gmcchh.ui.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * 左侧父项点击：记下选中的父项，刷新右侧子菜单
 */
class AreaSelectedListener implements AdapterView.OnItemClickListener {
    final MoreMenuActivity activity;

    AreaSelectedListener(MoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedGroup = position;
        activity.parentAdapter.setSelected(position);
        activity.loadSubMenu(position);
    }
}
