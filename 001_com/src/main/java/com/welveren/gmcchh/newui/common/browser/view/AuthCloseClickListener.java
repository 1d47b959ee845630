/*
 * Handles a tap on the auth dialog's close image: it dismisses the activity's current dialog, then
 * finishes the activity.
 */
package com.welveren.gmcchh.newui.common.browser.view;

import android.view.View;

class AuthCloseClickListener implements View.OnClickListener {
    final AuthDialogRunnable owner;

    AuthCloseClickListener(AuthDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // onClick runs on the UI thread, so runOnUiThread runs the dismiss at once, before finish.
        owner.activity.runOnUiThread(new DialogDismissRunnable(this));
        owner.activity.finish();
    }
}
