package com.welveren.gmcchh.ui.home;

import android.support.v4.app.FragmentTransaction;

import com.welveren.gmcchh.widget.ThreeTabView;

/**
 * 流量页签切换：只显示所选页签的流量面板
 */
class FlowTabSelectListener implements ThreeTabView.OnTabSelectListener {
    private final CalleRenNewActivity activity;

    FlowTabSelectListener(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position, String title) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        activity.hideAllFlowViews(transaction);
        transaction.show(activity.flowViews[position]);
        transaction.commit();
        activity.showPendingTab(activity.flowViews[position], title);
    }
}
