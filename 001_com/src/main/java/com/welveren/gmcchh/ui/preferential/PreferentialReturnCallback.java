/*
 * Handles the result of loading the preferential-return list. Success logs an analytics event with
 * code 99 and shows the content. It then shows either the list with its summary and footer, or the
 * zero view when the list is null. Error logs code -99 with the message, shows the reload button
 * and message in place of the content, and clears isFirstPage. Both paths post a runnable through
 * a Handler on the calling thread's looper, so the refresh state ends after this method returns.
 * Both paths also reset isLastPage to false.
 */
package com.welveren.gmcchh.ui.preferential;

import android.os.Handler;
import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialReturnBean;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.List;

/**
 * 优惠返还数据加载回调
 *
 */
class PreferentialReturnCallback implements ResultCallback<List<PreferentialReturnBean>> {

    final PreferentialReturnActivity activity;

    PreferentialReturnCallback(PreferentialReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PreferentialReturnBean> preferentialReturnBeans) {
        CalnenixDC.dcTrack("优惠返还",
                new String[]{"WT.si_n", "优惠返还",
                        "WT.si_x", "99",
                        "WT.ev", "event"});

        activity.contentView.setVisibility(View.VISIBLE);
        activity.loadingContainer.setVisibility(View.GONE);
        if (preferentialReturnBeans != null) {
            activity.zeroView.setVisibility(View.GONE);
            activity.listContainer.setVisibility(View.VISIBLE);

            // 刷新
            new Handler().post(new PreferentialReturnSuccessRefresher(this));

            // An empty list leaves the adapter's previous data in place; only a non-empty list
            // replaces it.
            if (preferentialReturnBeans != null && preferentialReturnBeans.size() > 0) {
                activity.adapter.setReturns(preferentialReturnBeans);
            }

            if (activity.isLastPage) {
                activity.isLastPage = false;
            }

            // 缓存信息
            activity.items = preferentialReturnBeans;
            // items already holds the full list received, empty or not, when bindSummary runs.
            activity.bindSummary();
            activity.footerText.setVisibility(View.VISIBLE);

        } else {
            activity.zeroView.setVisibility(View.VISIBLE);
            activity.listContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        activity.reloadButton.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
        activity.loadingContainer.setVisibility(View.VISIBLE);
        activity.reloadMessage.setText(errorBean.message);

        CalnenixDC.dcTrack(
                "优惠返还",
                new String[]{"WT.si_n",
                        "优惠返还",
                        "WT.si_x",
                        "-99",
                        "WT.ev",
                        "event",
                        "WT.err_type",
                        errorBean.message});

        // 刷新
        new Handler().post(new PreferentialReturnErrorRefresher(this));
        activity.isFirstPage = false;
        if (activity.isLastPage) {
            activity.isLastPage = false;
        }
    }
}
