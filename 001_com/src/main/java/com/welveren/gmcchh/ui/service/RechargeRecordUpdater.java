/*
 * Applies a recharge record result to the activity's paged lists. It logs an analytics event and
 * then ends the refresh or loading state. Next it fills each page from a SparseArray keyed by page
 * index and shows an empty view for pages without records. A null result shows a load error
 * instead.
 */
package com.welveren.gmcchh.ui.service;

import android.util.SparseArray;
import android.view.View;

import com.welveren.gmcchh.core.beans.RechargeRecordBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import adapter.RechargeRecordAdapter;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.List;

/**
 * 充值记录加载更新类
 */
class RechargeRecordUpdater implements Runnable {
    /**
     * Applies loaded records to every page. On a refresh it ends the current page's pull-to-refresh;
     * otherwise it hides the loading layout.
     */
    final RechargeRecordActivity activity;
    final boolean refresh;
    final RechargeRecordBean bean;

    RechargeRecordUpdater(RechargeRecordActivity activity, boolean refresh, RechargeRecordBean bean) {
        this.activity = activity;
        this.refresh = refresh;
        this.bean = bean;
    }

    @Override
    public void run() {

        // This event is logged on every run, including when the result is null.
        CalnenixDC.dcTrack("充值记录", new String[] { "WT.si_n", "充值记录", "WT.si_x", "99", "WT.ev", "event" });

        if (refresh) {
            int currentIndex = activity.vpContent.getCurrentItem();
            PullToRefreshListView currentListView = (PullToRefreshListView) activity.listViews.get(currentIndex);
            currentListView.onRefreshComplete();
        } else {
            activity.rl_progress.setVisibility(View.GONE);
        }
        if (null != bean) {
            SparseArray<List<RechargeRecordBean.RechargBean>> records = bean.getRechargSparseArr();
            // A null array leaves every page as it was, with no error shown.
            if (null != records) {
                for (int i = 0; i < activity.viewPagerAdapter.getCount(); i++) {
                    // SparseArray.get returns null for a missing index, so a page absent from the
                    // result takes the empty branch, for example page 1 when only 0 and 2 are
                    // present.
                    List<RechargeRecordBean.RechargBean> currentRecords = records.get(i);
                    RechargeRecordAdapter adapter = (RechargeRecordAdapter) activity.listAdapters.get(i);
                    if (null != currentRecords && currentRecords.size() > 0) {
                        activity.listEmptys.remove(i);
                        adapter.setRecords(currentRecords);
                    } else {
                        PullToRefreshListView currentListView = (PullToRefreshListView) activity.listViews.get(i);
                        adapter.clearRecords();
                        activity.showEmptyView(i, currentListView);
                    }
                }
            }

        } else {
            activity.showLoadError("加载失败,请稍候再试!");
        }
    }
}
