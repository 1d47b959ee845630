/*
 * Clears the bill-query activity's loginDao whenever the dialog it is attached to is dismissed,
 * whether by a button, back press or code.
 */
package com.welveren.gmcchh.ui.service;

import android.content.DialogInterface;

class BillQueryAlternateDismissListener implements DialogInterface.OnDismissListener {
    final BillQueryActivity activity;

    BillQueryAlternateDismissListener(BillQueryActivity billQueryActivity) {
        this.activity = billQueryActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.loginDao.clear();
    }
}
