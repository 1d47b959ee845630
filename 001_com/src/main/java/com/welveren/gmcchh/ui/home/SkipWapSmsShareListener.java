/*
 * Opens a messaging screen prefilled with the activity's share content, then closes the share
 * dialog.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.view.View;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class SkipWapSmsShareListener implements View.OnClickListener {
    final SkipWapActivity activity;
    final CustomAlertDialog dialog;

    SkipWapSmsShareListener(SkipWapActivity activity, CustomAlertDialog customAlertDialog) {
        this.activity = activity;
        this.dialog = customAlertDialog;
    }

    @Override
    public void onClick(View v) {
        // A VIEW intent with the sms_body extra and the mms-sms type asks an SMS app to open a
        // draft. startActivity throws if no installed app handles it.
        Intent sendIntent = new Intent("android.intent.action.VIEW");
        sendIntent.putExtra("sms_body", this.activity.shareContent);
        sendIntent.setType("vnd.android-dir/mms-sms");
        this.activity.startActivity(sendIntent);
        this.dialog.dismiss();
    }
}
