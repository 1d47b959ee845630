package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * "我要退"确认：退订整个产品
 */
class CancelOrderConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final BusinessManagementDetailsActivity activity;
    final String code;
    final CustomAlertDialog dialog;

    CancelOrderConfirmListener(BusinessManagementDetailsActivity activity, String code, CustomAlertDialog dialog) {
        this.activity = activity;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        BusinessManagementDetailsActivity.accessCancel(activity, code);
    }
}
