package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomTabHost;

/**
 * 综合搜索标签切换：0 产品，1 手机，2 优惠
 */
class TabChangeListener implements CustomTabHost.OnTabChangeListener {

    final SearshActivity activity;

    TabChangeListener(SearshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.tabType = index;
        activity.bindAdapter();
    }
}
