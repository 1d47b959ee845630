/*
 * Dialog button listener that closes the dialog it was constructed with when its button is
 * pressed.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class DismissDialogListener implements CustomAlertDialog.ButtonClickListener {
    private final RightMenuFragment fragment;
    private final CustomAlertDialog dialog;

    DismissDialogListener(RightMenuFragment fragment, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // Only the dialog passed in at construction is dismissed; the fragment reference is not
        // touched here.
        dialog.dismiss();
    }
}
