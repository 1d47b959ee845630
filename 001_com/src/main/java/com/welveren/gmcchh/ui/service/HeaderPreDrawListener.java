package com.welveren.gmcchh.ui.service;

import android.view.ViewTreeObserver;

/**
 * 记下办理栏高度，作为多级菜单面板高度的基准单位
 */
class HeaderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BusinessManagementDetailsActivity activity;

    HeaderPreDrawListener(BusinessManagementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.unitHeight = activity.handleLayout.getHeight();
        if (activity.unitHeight > 0) {
            activity.handleLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
