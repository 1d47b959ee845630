/*
 * Dismisses the owning CommonDialog's dialog when the cancel button is clicked, without calling
 * the callback.
 */
package com.welveren.mobile.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CommonDialog owner;
    CancelClickListener(CommonDialog commonDialog) {
        this.owner = commonDialog;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
