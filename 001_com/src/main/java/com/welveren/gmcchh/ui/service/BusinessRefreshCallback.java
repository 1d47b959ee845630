/*
 * Receives the result of a pull-to-refresh reload of the business list. Both outcomes first call
 * onRefreshComplete so the refresh indicator stops. Success then redraws the list through
 * showBusiness and logs a 99 event. Failure toasts the server message through the application
 * context and logs a -99 event that carries that message.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.BusinessInfoBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

class BusinessRefreshCallback implements ResultCallback<BusinessInfoBean> {
    final BusinessActivity activity;

    BusinessRefreshCallback(BusinessActivity businessActivity) {
        this.activity = businessActivity;
    }

    @Override
    public void onSuccess(BusinessInfoBean result) {
        this.activity.refreshListView.onRefreshComplete();
        this.activity.showBusiness(result);
        CalnenixDC.dcTrack("已办业务", new String[]{"WT.si_n", "已办业务", "WT.si_x", "99", "WT.ev", "event"});
    }

    @Override
    public void onError(ErrorBean error) {
        this.activity.refreshListView.onRefreshComplete();
        ToastUtils.showToast(this.activity.getApplicationContext(), error.message);
        CalnenixDC.dcTrack("已办业务", new String[]{"WT.si_n", "已办业务", "WT.si_x", "-99", "WT.ev", "event", "WT.err_type", error.message});
    }
}
