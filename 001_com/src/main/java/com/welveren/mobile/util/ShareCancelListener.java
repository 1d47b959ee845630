/*
 * Reports a cancel result through ShareManager.notifyResult when the share dialog closes before
 * any grid option has set the manager's shared flag.
 */
package com.welveren.mobile.util;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnDismissListener {

    final ShareManager manager;

    ShareCancelListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!manager.shared) {
            manager.notifyResult("3", "取消分享", "7");
        }
    }
}
