/*
 * Dialog button listener that starts the online service screen through IntentRouter, using an
 * implicit intent action plus a requestCode extra.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;

import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class OnlineServiceDialogListener implements CustomAlertDialog.ButtonClickListener {
    final CreditLimitRequestActivity activity;

    OnlineServiceDialogListener(CreditLimitRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
        // The request code is sent as the string extra "-1", not as a startActivityForResult
        // request code.
        intent.putExtra("requestCode", "-1");
        IntentRouter.getInstance().startGuardedIntent(activity.context, intent, true);
    }
}
