package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * "确认办理"：订购选中的子业务
 */
class ConfirmOrderConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final BusinessManagementDetailsActivity activity;
    final CustomAlertDialog dialog;

    ConfirmOrderConfirmListener(BusinessManagementDetailsActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        BusinessManagementDetailsActivity.accessSubscribe(activity, activity.selectedSubBean.getCode());
    }
}
