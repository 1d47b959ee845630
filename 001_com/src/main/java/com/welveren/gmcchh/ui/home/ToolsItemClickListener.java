package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.core.beans.ToolItem;
import com.welveren.mobile.util.IntentRouter;

/**
 * 流量管家工具区点击：打开条目的页面
 */
class ToolsItemClickListener implements AdapterView.OnItemClickListener {
    private final CalleRenActivity activity;

    ToolsItemClickListener(CalleRenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToolItem item = (ToolItem) activity.toolsAdapter.getItem(position);
        IntentRouter.getInstance().startGuardedIntent(activity, item.getIntent(), true);
    }
}
