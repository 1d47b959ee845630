/*
 * Clears the bill-query activity's infoDao whenever the attached dialog is dismissed, in the same
 * way the other dismiss listener clears loginDao.
 */
package com.welveren.gmcchh.ui.service;

import android.content.DialogInterface;

class BillQueryDismissListener implements DialogInterface.OnDismissListener {
    final BillQueryActivity activity;

    BillQueryDismissListener(BillQueryActivity billQueryActivity) {
        this.activity = billQueryActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.infoDao.clear();
    }
}
