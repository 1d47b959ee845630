package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.ConfirmDialog;

/**
 *手机充值成功页 - 弹框关闭监听
 */
class DialogCloseListener implements ConfirmDialog.OnLeftClickListener {

    final MobileRechargeSuccessActivity activity;
    final ConfirmDialog dialog;

    DialogCloseListener(MobileRechargeSuccessActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The left button only closes the dialog, and no invoice request is made.
     */
    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
