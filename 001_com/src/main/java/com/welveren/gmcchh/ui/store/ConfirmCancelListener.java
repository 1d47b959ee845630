package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 订单确认框"再看看"：关闭确认框
 */
class ConfirmCancelListener implements CustomAlertDialog.ButtonClickListener {
    final MobileOrderActivity activity;
    final CustomAlertDialog dialog;

    ConfirmCancelListener(MobileOrderActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
