package com.welveren.gmcchh.ui.more;

import android.view.View;

/**
 * 无数据界面点击：重新加载当前的操作指南页面
 */
class PageLoadListener implements View.OnClickListener {
    final OperationsDetailActivity activity;

    PageLoadListener(OperationsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage(activity.currentPosition);
    }
}
