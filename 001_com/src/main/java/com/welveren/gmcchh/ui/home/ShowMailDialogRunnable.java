/*
 * Creates a MailBoxDialog for the given list, stores it as the activity's loadingDialog and shows
 * it, replacing the reference to any earlier dialog.
 */
package com.welveren.gmcchh.ui.home;

import java.util.ArrayList;

import com.welveren.gmcchh.widget.MailBoxDialog;

class ShowMailDialogRunnable implements Runnable {

    final HomeActivity activity;
    final ArrayList list;

    ShowMailDialogRunnable(HomeActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.loadingDialog = new MailBoxDialog(activity, list);
        activity.loadingDialog.show();
    }
}
