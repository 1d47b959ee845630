/*
 * Left-button handler for the shortcut permission dialog; a click only dismisses the dialog,
 * leaving the stored flag and the presenter untouched.
 */
package com.welveren.gmcchh.newui.query.onlineservice.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ReturnDismissListener implements RoundedDialog.OnLeftClickListener {
    final OnlineServiceActivity activity;
    final RoundedDialog dialog;

    ReturnDismissListener(OnlineServiceActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
