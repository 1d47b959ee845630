/*
 * Dialog button listener that keeps a reference to the right-menu fragment; its click handler has
 * an empty body.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class CancelDialogListener implements CustomAlertDialog.ButtonClickListener {
    private final RightMenuFragment fragment;

    CancelDialogListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
    }
}
