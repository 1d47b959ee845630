/*
 * Fills SharkQueryActivity from the first page of shake records. On error it stops paging, hides
 * the record panel and shows the reload layout with the server message. On success it ends the
 * refresh through a posted task and stores the result. It then feeds both adapters and picks
 * between the personal list and an empty-state text.
 */
package com.welveren.gmcchh.ui.home;

import android.os.Handler;
import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SharkQueryBean;

class SharkQueryFirstPageCallback implements ResultCallback<SharkQueryBean> {
    final SharkQueryActivity activity;

    SharkQueryFirstPageCallback(SharkQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorBean error) {
        // Paging is stopped on error, so the last-item listener cannot request further pages from
        // this failed state.
        activity.hasMoreData = false;
        if (activity.isFirstLoad)
            activity.isFirstLoad = false;
        activity.loadingContainer.setVisibility(View.VISIBLE);
        activity.sharkPanel.setVisibility(View.GONE);
        activity.reloadLayout.setVisibility(View.VISIBLE);
        activity.reloadMessage.setText(error.message);
    }

    @Override
    public void onSuccess(SharkQueryBean result) {
        (new Handler()).post(new SharkQueryFirstPageTask(this));
        // More than 19 records, that is a full page of 20 or more, adds the load-more footer; 12
        // records, for example, clear hasMoreData instead.
        if (result.getAllRecordsBeans().size() > 19)
            activity.activityRecordsListView.getRefreshableView().addFooterView(activity.footerView);
        else
            activity.hasMoreData = false;
        if (activity.isFirstLoad)
            activity.isFirstLoad = false;
        activity.loadingContainer.setVisibility(View.GONE);
        activity.sharkPanel.setVisibility(View.VISIBLE);
        activity.recordsBean = result;
        activity.myRecordsAdapter.setRecords(result.getMyRecordsBeans());
        activity.activityRecordsAdapter.setRecords(result.getAllRecordsBeans());
        // The all-records list is set invisible here and this method does not show it again.
        activity.activityRecordsListView.setVisibility(View.INVISIBLE);
        // With no personal records, the personal list is hidden and missPanel shows a fixed
        // message in its place.
        if (result.getMyRecordsBeans().size() == 0) {
            activity.myRecordsListView.setVisibility(View.INVISIBLE);
            activity.missPanel.setVisibility(View.VISIBLE);
            activity.missPanel.setText("\u4eb2\uff0c\u60a8\u6682\u65f6\u6ca1\u6709\u4e2d\u5956\u8bb0\u5f55\u54df~");
            return;
        } else {
            activity.myRecordsListView.setVisibility(View.VISIBLE);
            activity.missPanel.setVisibility(View.GONE);
            return;
        }
    }
}
