package com.welveren.gmcchh.newui.query.onlineservice.view;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * Single-button handler for the showTipDialog message dialog. A click only dismisses it.
 */
class ConfirmDismissListener implements RoundedDialog.OnSingleButtonClickListener {
    final OnlineServiceActivity activity;
    final RoundedDialog dialog;

    ConfirmDismissListener(OnlineServiceActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
