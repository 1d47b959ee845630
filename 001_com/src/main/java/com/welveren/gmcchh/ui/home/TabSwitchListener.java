package com.welveren.gmcchh.ui.home;

import android.view.View;

import com.welveren.gmcchh.widget.CustomTabHost;

/**
 * 推荐查询标签：0 我的推荐，1 推荐排行（首次切到排行时加载）
 */
class TabSwitchListener implements CustomTabHost.OnTabChangeListener {

    final RecommendQueryActivity activity;

    TabSwitchListener(RecommendQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.firstContainer.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        activity.secondContainer.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        if (index == 1 && !activity.initialized) {
            activity.initialized = true;
            activity.rankList.setRefreshing();
        }
    }
}
