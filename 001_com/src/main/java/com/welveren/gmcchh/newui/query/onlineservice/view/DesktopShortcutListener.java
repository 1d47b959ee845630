/*
 * Right-button handler for the shortcut permission dialog: it stores false under
 * "Desktop_Channel", so later save clicks pass false to requestPermission, then opens system
 * settings, dismisses the dialog and asks the presenter to create the shortcut with "1".
 */
package com.welveren.gmcchh.newui.query.onlineservice.view;

import android.content.Intent;

import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.RoundedDialog;

class DesktopShortcutListener implements RoundedDialog.OnRightClickListener {
    final OnlineServiceActivity activity;
    final RoundedDialog dialog;

    DesktopShortcutListener(OnlineServiceActivity activity, RoundedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRightClick() {
        SharedPrefsUtil.saveBoolean(activity.context, "Desktop_Channel", false);
        activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        dialog.dismiss();
        activity.presenter.createShortcutAsync("1");
    }
}
