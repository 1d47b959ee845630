/*
 * Button handler for the business screen's custom alert that only dismisses the activity's
 * alertDialog field and does nothing else.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class BusinessAlertDismissListener implements CustomAlertDialog.ButtonClickListener {
    final BusinessActivity activity;

    BusinessAlertDismissListener(BusinessActivity businessActivity) {
        this.activity = businessActivity;
    }

    @Override
    public void onClick() {
        this.activity.alertDialog.dismiss();
    }
}
