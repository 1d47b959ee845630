package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 弹框关闭监听，关闭后结束页面
 */
class CancelClickListener implements CustomAlertDialog.ButtonClickListener {

    final RechargeSuccessActivity activity;
    final CustomAlertDialog dialog;

    CancelClickListener(RechargeSuccessActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed before the page finishes, so it is closed before the activity ends.
     */
    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
