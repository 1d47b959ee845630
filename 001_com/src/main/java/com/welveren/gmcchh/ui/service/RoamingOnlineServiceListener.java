/*
 * Dialog button handler that opens the online service screen for a roaming item. It passes the
 * item code, the name and a back title as extras, then closes the dialog.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;

import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class RoamingOnlineServiceListener implements CustomAlertDialog.ButtonClickListener {
    final RoamingSubscriptionDetailsActivity activity;
    final String code;
    final String name;
    final CustomAlertDialog dialog;

    RoamingOnlineServiceListener(RoamingSubscriptionDetailsActivity activity, String code, String name, CustomAlertDialog dialog) {
        this.activity = activity;
        this.code = code;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {

        Intent intent = new Intent("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
        intent.putExtra("requestCode", "057");
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("back_title", "返回");
        // The activity serves as the launch context. The dialog is dismissed only after the start
        // call returns.
        IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
        dialog.dismiss();
    }
}
