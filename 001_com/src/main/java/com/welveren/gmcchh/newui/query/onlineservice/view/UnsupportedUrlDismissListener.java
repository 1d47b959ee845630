package com.welveren.gmcchh.newui.query.onlineservice.view;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * Handler for the unsupported-URL dialog shown by showUnsupportedUrlDialog. A click only dismisses it.
 */
class UnsupportedUrlDismissListener implements RoundedDialog.OnSingleButtonClickListener {
    final OnlineServiceActivity activity;
    final RoundedDialog dialog;

    UnsupportedUrlDismissListener(OnlineServiceActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
