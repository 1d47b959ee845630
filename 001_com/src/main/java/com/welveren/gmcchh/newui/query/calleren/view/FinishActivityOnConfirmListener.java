/*
 * Confirm-button handler for a dialog on the activity: it first dismisses the activity's
 * satisfaction dialog, then finishes the activity itself.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class FinishActivityOnConfirmListener implements CustomAlertDialog.ButtonClickListener {

    final CalleRenNewActivity activity;

    FinishActivityOnConfirmListener(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.satisfactionDialog.dismiss();
        activity.finish();
    }
}
