package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.BusinessManagementDetailBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 产品(无子业务)的订购关系：已订购显示"我要退"(不可退订时不可点)，否则"我要办"
 */
class ProductOrderStateCallback implements BusinessManagementDetailsActivity.OrderCallback {
    final BusinessManagementDetailsActivity activity;
    final BusinessManagementDetailBean bean;

    ProductOrderStateCallback(BusinessManagementDetailsActivity activity, BusinessManagementDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(String isOrder) {
        if ("1".equals(isOrder)) {
            activity.handleButton.setText("我要退");
            activity.handleButton.setEnabled("1".equals(bean.getIsCancel()));
        } else {
            activity.handleButton.setText("我要办");
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        ToastUtils.showToast(bean.message);
    }
}
