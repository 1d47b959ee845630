/*
 * Alert button handler that opens online service with the activity's pendingCode and pendingName.
 * It reads them at click time, so they must already hold the intended values when the alert is
 * shown.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class BusinessAlertOnlineServiceListener implements CustomAlertDialog.ButtonClickListener {
    final BusinessActivity activity;

    BusinessAlertOnlineServiceListener(BusinessActivity businessActivity) {
        this.activity = businessActivity;
    }

    @Override
    public void onClick() {
        this.activity.openOnlineService(this.activity.pendingCode, this.activity.pendingName);
    }
}
