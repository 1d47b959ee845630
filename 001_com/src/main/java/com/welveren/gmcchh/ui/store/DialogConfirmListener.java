package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.ConfirmDialog;

/**
 * 手机充值成功页 - 弹框确认监听
 */
class DialogConfirmListener implements ConfirmDialog.OnRightClickListener {

    final MobileRechargeSuccessActivity activity;
    final ConfirmDialog dialog;

    DialogConfirmListener(MobileRechargeSuccessActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The right button closes the dialog first, then asks the activity to request the electronic
     * invoice.
     */
    @Override
    public void onClick2() {
        dialog.dismiss();
        activity.requestElectronicInvoice();
    }
}
