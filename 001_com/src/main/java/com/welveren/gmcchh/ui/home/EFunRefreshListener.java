/*
 * On pull-to-refresh, queries the E-score again with no EFunBean and refreshAfterQuery false, so
 * no animation is cleared and no ShakeActivity opens.
 */
package com.welveren.gmcchh.ui.home;

import android.widget.ListView;

import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;

class EFunRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyEFunActivity activity;

    EFunRefreshListener(MyEFunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.queryEFun(null, false);
    }
}
