/*
 * Appends a further page of records for SharkQueryActivity. Both outcomes post a task that ends
 * the refresh state and clear isLoadingMore so another page can be requested. An error also
 * switches the footer to its second child, marks records as loaded and toasts the message.
 */
package com.welveren.gmcchh.ui.home;

import android.os.Handler;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SharkQueryBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.ArrayList;

class SharkQueryNextPageCallback implements ResultCallback<SharkQueryBean> {
    final SharkQueryActivity activity;

    SharkQueryNextPageCallback(SharkQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorBean error) {
        (new Handler()).post(new SharkQueryErrorTask(this));
        activity.isLoadingMore = false;
        activity.footerSwitcher.setDisplayedChild(1);
        activity.recordsLoaded = true;
        ToastUtils.showToast(activity.context, error.message);
    }

    @Override
    public void onSuccess(SharkQueryBean result) {
        (new Handler()).post(new SharkQueryNextPageTask(this));
        if (result != null && result.getAllRecordsBeans().size() > 0) {
            // The cast requires the adapter's current list to be an ArrayList; new records are
            // appended to it and it is set back.
            ArrayList records = (ArrayList) activity.activityRecordsAdapter.getRecords();
            records.addAll(result.getAllRecordsBeans());
            activity.activityRecordsAdapter.setRecords(records);
            activity.recordsLoaded = false;
            // A short page ends paging: 12 new records remove the footer and clear hasMoreData,
            // while exactly 20 keep both.
            if (result.getAllRecordsBeans().size() < 20) {
                activity.activityRecordsListView.getRefreshableView().removeFooterView(activity.footerView);
                activity.hasMoreData = false;
            }
            activity.isLoadingMore = false;
            return;
        } else {
            // A null or empty page removes the footer but leaves hasMoreData unchanged.
            activity.activityRecordsListView.getRefreshableView().removeFooterView(activity.footerView);
            activity.isLoadingMore = false;
            return;
        }
    }
}
