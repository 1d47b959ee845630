package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * "确认退订"：退订选中的子业务
 */
class CancelSubscriptionConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final BusinessManagementDetailsActivity activity;
    final CustomAlertDialog dialog;

    CancelSubscriptionConfirmListener(BusinessManagementDetailsActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        BusinessManagementDetailsActivity.accessCancel(activity, activity.selectedSubBean.getCode());
    }
}
