/*
 * Forwards a dialog's dismiss event to an app.browser DialogDismissListener, so the code holding
 * that callback learns when the dialog closes; with a null callback, the dismiss does nothing
 * here.
 */
package com.welveren.gmcchh.newui.common.browser.view;

import android.content.DialogInterface;

import app.browser.DialogDismissListener;

class DismissListenerAdapter implements DialogInterface.OnDismissListener {
    final BrowserActvity activity;
    final DialogDismissListener callback;

    DismissListenerAdapter(BrowserActvity activity, DialogDismissListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismiss(dialog);
        }
    }
}
