/*
 * Handles the roaming order result. Success shows a toast when the returned list is non-empty and
 * then finishes the activity. An error with a code other than "000" shows the order failure with
 * the item's code and name.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ServiceListBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.ToastUtils;

import java.util.ArrayList;

class RoamingOrderCallback implements ResultCallback<ArrayList<ServiceListBean>> {
    final RoamingSubscriptionDetailsActivity activity;
    final String code;
    final String name;

    RoamingOrderCallback(RoamingSubscriptionDetailsActivity activity, String code, String name) {
        this.activity = activity;
        this.code = code;
        this.name = name;
    }

    @Override
    public void onSuccess(ArrayList<ServiceListBean> data) {
        if (data.size() != 0) {
            ToastUtils.showLongToast(data.get(0).getCode());
        }
        activity.finishWithSuccess();
    }

    @Override
    public void onError(ErrorBean errorBean) {
        // equals is called on errorBean.code, so both the bean and its code must be non-null.
        if (!errorBean.code.equals("000")) {
            activity.showOrderFailure(errorBean.message, code, name);
        }
    }
}
