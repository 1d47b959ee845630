/*
 * Finishes the whole bill-query activity when the attached dialog is cancelled, so backing out of
 * that dialog also leaves the screen.
 */
package com.welveren.gmcchh.ui.service;

import android.content.DialogInterface;

class BillQueryCancelListener implements DialogInterface.OnCancelListener {
    final BillQueryActivity activity;

    BillQueryCancelListener(BillQueryActivity billQueryActivity) {
        this.activity = billQueryActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
