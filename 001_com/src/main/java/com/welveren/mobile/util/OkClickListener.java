/*
 * On OK, passes the owning CommonDialog's resultValue to its callback and then dismisses the
 * dialog.
 */
package com.welveren.mobile.util;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final CommonDialog owner;
    OkClickListener(CommonDialog commonDialog) {
        this.owner = commonDialog;
    }

    @Override
    public void onClick(View view) {
        // The callback runs before dismiss; if the callback is null, this throws and the dialog
        // stays open.
        owner.callback.onConfirm(owner.resultValue);
        owner.dialog.dismiss();
    }
}
