/*
 * Left-button handler for a RoundedDialog on the recharge success page; it only dismisses the
 * dialog and keeps the activity open, unlike AlertCloseListener.
 */
package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 *手机充值成功页 - 弹框关闭监听
 */
class DialogCloseListener implements RoundedDialog.OnLeftClickListener {

    final MobileRechargeSuccessActivity activity;
    final RoundedDialog dialog;

    DialogCloseListener(MobileRechargeSuccessActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
