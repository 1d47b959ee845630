package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.BusinessManagementDetailBean;
import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * 产品详情加载结果
 */
class DetailLoadCallback implements ResultCallback<BusinessManagementDetailBean> {
    final BusinessManagementDetailsActivity activity;

    DetailLoadCallback(BusinessManagementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BusinessManagementDetailBean bean) {
        activity.detailBean = bean;
        BusinessManagementDetailsActivity.accessShowDetail(activity, bean);
    }

    @Override
    public void onError(ErrorBean error) {
        BusinessManagementDetailsActivity.accessShowDetail(activity, null);
        activity.failureMessageText.setText(error.message);
    }
}
