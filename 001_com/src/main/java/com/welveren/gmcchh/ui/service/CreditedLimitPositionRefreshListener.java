/*
 * Starts a credit reload when the user pulls to refresh, unless one is already running. The
 * activity's isRefreshing flag is set true here and passed to loadCredit.
 * CreditedLimitPositionCallback clears the flag when a result arrives, so pulls made before then
 * are ignored.
 */
package com.welveren.gmcchh.ui.service;

import android.widget.ScrollView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

class CreditedLimitPositionRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final CreditedLimitPositionActivity activity;

    CreditedLimitPositionRefreshListener(CreditedLimitPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        if (!activity.isRefreshing) {
            activity.isRefreshing = true;
            activity.loadCredit(activity.isRefreshing);
        }
    }
}
