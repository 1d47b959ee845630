/*
 * Dismisses the activity's currentDialog when run, reaching it through the close listener and that
 * listener's AuthDialogRunnable.
 */
package com.welveren.gmcchh.newui.common.browser.view;

class DialogDismissRunnable implements Runnable {
    final AuthCloseClickListener closeListener;

    DialogDismissRunnable(AuthCloseClickListener listener) {
        closeListener = listener;
    }

    @Override
    public void run() {
        closeListener.owner.activity.currentDialog.dismiss();
    }
}
