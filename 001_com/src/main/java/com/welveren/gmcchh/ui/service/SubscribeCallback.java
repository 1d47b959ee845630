package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

/**
 * 订购结果：成功后提示并重新显示详情(刷新订购状态)
 */
class SubscribeCallback implements ResultCallback<String> {
    final BusinessManagementDetailsActivity activity;

    SubscribeCallback(BusinessManagementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.dismissLoading();
        activity.dismissSubPopup();
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setRightButton("确定", null);
        dialog.show();
        BusinessManagementDetailsActivity.accessShowDetail(activity, activity.detailBean);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        ToastUtils.showLongToast(error.message);
    }
}
