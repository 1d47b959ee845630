/*
 * On click, dismisses the activity's authDialog and only then finishes the activity, so the dialog
 * is closed before its window goes away.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

class BillQueryCloseClickListener implements View.OnClickListener {
    final BillQueryActivity activity;

    BillQueryCloseClickListener(BillQueryActivity billQueryActivity) {
        this.activity = billQueryActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.authDialog.dismiss();
        this.activity.finish();
    }
}
