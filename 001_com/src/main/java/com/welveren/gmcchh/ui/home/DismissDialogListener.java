package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * Button handler that only dismisses the dialog it was built with.
 */
class DismissDialogListener implements CustomAlertDialog.ButtonClickListener {
    private final RightMenuFragment homeActivity;
    private final CustomAlertDialog dialog;

    DismissDialogListener(RightMenuFragment homeActivity, CustomAlertDialog dialog) {
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
