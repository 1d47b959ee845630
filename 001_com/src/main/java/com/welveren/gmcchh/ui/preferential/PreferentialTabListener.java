package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.widget.CustomTabHost;

class PreferentialTabListener implements CustomTabHost.OnTabChangeListener {
    final PreferentialInfoActivity activity;

    PreferentialTabListener(PreferentialInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.tabViewPager.setCurrentItem(index);
    }
}
