/*
 * Dismisses the single-button message dialog opened by showMessageDialog when its button is
 * tapped; the stored activity reference is not used by the click.
 */
package com.welveren.gmcchh.newui.common.browser.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class MessageDialogListener implements RoundedDialog.OnSingleButtonClickListener {
    final BrowserActvity activity;
    final RoundedDialog dialog;

    MessageDialogListener(BrowserActvity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
