/*
 * Click handler that finishes the bill-query activity and then dismisses whichever Dialog it was
 * built with, rather than a fixed field of the activity.
 */
package com.welveren.gmcchh.ui.service;

import android.app.Dialog;
import android.view.View;

class BillQueryDialogCloseListener implements View.OnClickListener {
    final BillQueryActivity activity;
    final Dialog dialog;

    BillQueryDialogCloseListener(BillQueryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.dialog.dismiss();
    }
}
