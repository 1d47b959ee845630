/*
 * Right-button handler for a RoundedDialog on the recharge success page: it dismisses the dialog,
 * then asks the activity to start an electronic invoice request.
 */
package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * 手机充值成功页 - 弹框确认监听
 */
class DialogConfirmListener implements RoundedDialog.OnRightClickListener {

    final MobileRechargeSuccessActivity activity;
    final RoundedDialog dialog;

    DialogConfirmListener(MobileRechargeSuccessActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRightClick() {
        dialog.dismiss();
        activity.requestElectronicInvoice();
    }
}
