/*
 * Receives the first load of the business list. Success hides the loading container and hands the
 * bean to showBusiness. Failure shows the reload layout with the server's message. Both paths log
 * the same analytics event, with WT.si_x set to 99 on success and -99 on failure, and failure also
 * carries WT.err_type.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.BusinessInfoBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

class BusinessListCallback implements ResultCallback<BusinessInfoBean> {
    final BusinessActivity activity;

    BusinessListCallback(BusinessActivity businessActivity) {
        this.activity = businessActivity;
    }

    @Override
    public void onSuccess(BusinessInfoBean result) {
        this.activity.loadingContainer.setVisibility(View.GONE);
        this.activity.showBusiness(result);
        CalnenixDC.dcTrack("已办业务", new String[]{"WT.si_n", "已办业务", "WT.si_x", "99", "WT.ev", "event"});
    }

    @Override
    public void onError(ErrorBean error) {
        this.activity.reloadLayout.setVisibility(View.VISIBLE);
        this.activity.reloadMessage.setText(error.message);
        CalnenixDC.dcTrack("已办业务", new String[]{"WT.si_n", "已办业务", "WT.si_x", "-99", "WT.ev", "event", "WT.err_type", error.message});
        // Besides the event above, failure also sends a separate embed of the exception type, with
        // the list's title and the error text.
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("已办业务");
        // The fixed fallback text is used only when error is null; otherwise the server message
        // becomes the embed's error type.
        embedBean.setWtErrType(error == null ? "加载失败,请稍候再试!" : error.message);
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, embedBean);
    }
}
