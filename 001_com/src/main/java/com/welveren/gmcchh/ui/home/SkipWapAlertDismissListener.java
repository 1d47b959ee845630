/*
 * Closes the given custom alert dialog when its button is clicked.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class SkipWapAlertDismissListener implements CustomAlertDialog.ButtonClickListener {
    final SkipWapActivity.MyWebChromeClien chromeClient;
    final CustomAlertDialog dialog;

    /**
     * Both references are stored as passed; the dialog must be non-null by the time the button is
     * clicked.
     */
    SkipWapAlertDismissListener(SkipWapActivity.MyWebChromeClien myWebChromeClien, CustomAlertDialog customAlertDialog) {
        this.chromeClient = myWebChromeClien;
        this.dialog = customAlertDialog;
    }

    @Override
    public void onClick() {
        this.dialog.dismiss();
    }
}
