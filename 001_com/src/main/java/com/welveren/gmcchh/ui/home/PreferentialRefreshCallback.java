/*
 * Handles the first-page response of a preferential-flow refresh, and ends the refresh through a
 * posted runnable instead of directly. A non-empty result replaces the adapter items. A page of 20
 * or more adds the load-more footer. A shorter, empty or failed page sets hasMorePages to false.
 * Both paths clear pendingFirstLoad.
 */
package com.welveren.gmcchh.ui.home;

import android.os.Handler;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialFlowBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

class PreferentialRefreshCallback implements ResultCallback<List<PreferentialFlowBean>> {
    final PreferentialFlowActivity activity;

    PreferentialRefreshCallback(PreferentialFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PreferentialFlowBean> data) {
        new Handler().post(new RefreshStopOnSuccess(this));
        if (data != null && data.size() > 0) {
            // A null or empty result keeps the items already shown.
            activity.adapter.setItems(data);
        }
        // This matches the page size in PreferentialLoadCallback: a first page of 20 adds the
        // footer and a page of 19 does not.
        if (data != null && data.size() >= 20) {
            activity.listView.getRefreshableView().addFooterView(activity.footerView, null, true);
            activity.adapter.setFlag(true);
        } else {
            activity.hasMorePages = false;
        }
        if (activity.pendingFirstLoad) {
            activity.pendingFirstLoad = false;
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        new Handler().post(new RefreshStopOnError(this));
        activity.hasMorePages = false;
        ToastUtils.showLongToast(bean.message);
        if (activity.pendingFirstLoad) {
            activity.pendingFirstLoad = false;
        }
    }
}
