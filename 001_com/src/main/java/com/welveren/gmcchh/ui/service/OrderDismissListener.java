package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 办理/退订确认框的"取消"：只关闭对话框
 */
class OrderDismissListener implements CustomAlertDialog.ButtonClickListener {
    final BusinessManagementDetailsActivity activity;
    final CustomAlertDialog dialog;

    OrderDismissListener(BusinessManagementDetailsActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
