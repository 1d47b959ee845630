package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * "我要办"确认：订购整个产品
 */
class OrderConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final BusinessManagementDetailsActivity activity;
    final CustomAlertDialog dialog;
    final String code;

    OrderConfirmListener(BusinessManagementDetailsActivity activity, CustomAlertDialog dialog, String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        BusinessManagementDetailsActivity.accessSubscribe(activity, code);
    }
}
