package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * "我要办"：默认子业务的订购关系返回后打开多级菜单面板
 */
class SubOrderCallback implements BusinessManagementDetailsActivity.OrderCallback {
    final BusinessManagementDetailsActivity activity;
    final String code;

    SubOrderCallback(BusinessManagementDetailsActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccess(String isOrder) {
        activity.subCode = code;
        activity.showSubBusinessPopup();
        activity.handleButton.setText("1".equals(isOrder) ? "确认退订" : "确认办理");
    }

    @Override
    public void onError(ErrorBean bean) {
        ToastUtils.showToast(bean.message);
    }
}
