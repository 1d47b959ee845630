package com.welveren.gmcchh.ui.home;

import android.os.Handler;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialFlowBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

/**
 * Result of a next-page load. Results are appended to the adapter's current list.
 */
class PreferentialLoadCallback implements ResultCallback<List<PreferentialFlowBean>> {
    final PreferentialFlowActivity activity;

    PreferentialLoadCallback(PreferentialFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PreferentialFlowBean> data) {
        // listView.onRefreshComplete() is posted to run on a later pass of the looper, not inside this callback.
        new Handler().post(new StopRefreshOnSuccess(this));
        if (data != null && data.size() > 0) {
            List<PreferentialFlowBean> lodingList = activity.adapter.getItems();
            lodingList.addAll(data);
            activity.adapter.setItems(lodingList);
        }
        activity.loadingMore = false;
        // A page shorter than 20, or an empty one, is the last one. For 45 items the pages are
        // 20, 20, 5, and the third removes the footer.
        if (data == null || data.size() < 20) {
            activity.listView.getRefreshableView().removeFooterView(activity.footerView);
            activity.adapter.setFlag(true);
            activity.hasMorePages = false;
        }
        activity.isLoadingPage = false;
    }

    @Override
    public void onError(ErrorBean bean) {
        new Handler().post(new StopRefreshOnError(this));
        activity.isLoadingPage = false;
        // Child 1 of the footer switcher is shown, and loadingMore lets a footer tap retry.
        activity.footerSwitcher.setDisplayedChild(1);
        activity.loadingMore = true;
        ToastUtils.showLongToast(bean.message);
    }
}
