/*
 * Dialog button callback that dismisses the CustomAlertDialog given to its constructor when the
 * button is clicked.
 */
package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class DismissDialogListener implements CustomAlertDialog.ButtonClickListener {
    final CustomAlertDialog dialog;

    DismissDialogListener(CustomAlertDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
