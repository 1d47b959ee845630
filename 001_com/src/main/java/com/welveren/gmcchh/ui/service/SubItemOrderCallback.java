package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * 业务订购关系查询结果：关闭加载框后交给调用方
 */
class SubItemOrderCallback implements ResultCallback<String> {
    final BusinessManagementDetailsActivity activity;
    final boolean isBefore;
    final BusinessManagementDetailsActivity.OrderCallback callback;

    SubItemOrderCallback(BusinessManagementDetailsActivity activity, boolean isBefore,
                         BusinessManagementDetailsActivity.OrderCallback callback) {
        this.activity = activity;
        this.isBefore = isBefore;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String isOrder) {
        if (isBefore) {
            activity.dismissLoading();
        }
        callback.onSuccess(isOrder);
    }

    @Override
    public void onError(ErrorBean error) {
        if (isBefore) {
            activity.dismissLoading();
        }
        callback.onError(error);
    }
}
