/*
 * Receives the result of the international roaming list request. Success hands the list to
 * showRoamingList. Failure shows the reload view with an error message, flags a pending reload and
 * reports the error to the analytics handler.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.QueryRoamingBean;
import app.net.ResultCallback;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import java.util.ArrayList;

/**
 * 获取国际漫游列表回调
 */
final class RoamingListCallback implements ResultCallback<ArrayList<QueryRoamingBean>> {
    /**
     * On failure the reload view shows the server message, reloadPending is set, and the error
     * text goes to CalnenixDCHandler through embed with the page title.
     */
    final RoamingSubscriptionDetailsActivity activity;

    RoamingListCallback(RoamingSubscriptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<QueryRoamingBean> data) {
        activity.showRoamingList(data);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        activity.loadFailedView.setVisibility(View.VISIBLE);
        // A null errorBean is allowed here, because both the shown text and the reported error
        // type fall back to the same fixed message.
        activity.reloadMessage.setText(errorBean == null ? "加载失败,请稍候再试!" : errorBean.message);
        activity.reloadPending = true;

        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("国际漫游");
        embedBean.setWtErrType(errorBean == null ? "加载失败,请稍候再试!" : errorBean.message);
        // The event is sent with the exception embed type and the page title set above.
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, embedBean);
    }
}
