package com.welveren.gmcchh.ui.home;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

final class FlowDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FlowRatePackageDetailsActivity activity;

    FlowDetailRefreshListener(FlowRatePackageDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The first pull clears flagB and passes false. Every later pull passes true,
        // since nothing here sets the flag back.
        if(!activity.flagB)
        {
            activity.loadPackageDetails(true);
        }
        else
        {
            activity.flagB = false;
            activity.loadPackageDetails(false);
        }
    }
}
