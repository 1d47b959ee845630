package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 选中子业务后按订购关系切换"确认办理"/"确认退订"
 */
class SubItemSelectCallback implements BusinessManagementDetailsActivity.OrderCallback {
    final BusinessManagementDetailsActivity activity;

    SubItemSelectCallback(BusinessManagementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String isOrder) {
        activity.handleButton.setText("1".equals(isOrder) ? "确认退订" : "确认办理");
    }

    @Override
    public void onError(ErrorBean bean) {
        ToastUtils.showToast(bean.message);
    }
}
