package com.welveren.gmcchh.ui.home;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

final class FlowDetailLoadMoreListener implements PullToRefreshBase.OnRefreshListener<ListView> {

   final FlowRatePackageDetailsActivity activity;

    FlowDetailLoadMoreListener(FlowRatePackageDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The first load-more sets flagA and passes false. Every later one passes true,
        // since nothing here clears the flag.
        if(activity.flagA)
        {
            activity.loadFlowDetails(true);
        }
        else
        {
            activity.flagA = true;
            activity.loadFlowDetails(false);
        }
    }
}
