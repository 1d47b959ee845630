/*
 * Handed to the search DAO for one doSearch request, it reads the activity's searchAdapter and
 * searchStartTime directly, so both must be set before the request is sent.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.List;

 /**
  * Delivers search results to the activity and reports each outcome to Calnenix, along with the
  * time spent since doSearch.
  */
 class SearchResultCallback implements ResultCallback<List<ProductListBean>> {

    final ProductAreaOptimizationSearchActivity activity;

    SearchResultCallback(ProductAreaOptimizationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ProductListBean> data) {
        activity.dismissLoading();
        // A null result leaves the adapter untouched, so earlier results stay on screen.
        if (data != null) {
            activity.searchAdapter.setProducts(data);
        }
        // WT.si_x is 99 here and -99 on error; WT.spend_time is milliseconds since doSearch, e.g.
        // a start of 1000 and a now of 1350 give 350.
        CalnenixDC.dcTrack("\u4e1a\u52a1\u529e\u7406-\u641c\u7d22", new String[] {
                "WT.si_n", "\u4e1a\u52a1\u529e\u7406", "WT.si_x", "99", "WT.ev",
                "view", "WT.sys", "product", "WT.spend_time",
                ("" + (System.currentTimeMillis() - activity.searchStartTime)) });
    }

    @Override
    public void onError(ErrorBean errorBean) {
        activity.dismissLoading();
        // Unlike success, an error clears the previous results, shows the message as a long toast
        // and adds it to the event as WT.err_type.
        activity.searchAdapter.setProducts(null);
        ToastUtils.showLongToast(errorBean.message);
        CalnenixDC.dcTrack("\u4e1a\u52a1\u529e\u7406-\u641c\u7d22", new String[] {
                "WT.si_n", "\u4e1a\u52a1\u529e\u7406", "WT.si_x", "-99", "WT.ev",
                "view", "WT.sys", "product", "WT.spend_time",
                ("" + (System.currentTimeMillis() - activity.searchStartTime)),
                "WT.err_type", errorBean.message });
    }
}
