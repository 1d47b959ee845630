package com.welveren.gmcchh.ui.service;

import android.view.ViewTreeObserver;

/**
 * 记下正文区域高度，作为多级菜单面板的完整高度
 */
class ContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BusinessManagementDetailsActivity activity;

    ContentPreDrawListener(BusinessManagementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.windowHeight = activity.contentLayout.getHeight();
        if (activity.windowHeight > 0) {
            activity.contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
