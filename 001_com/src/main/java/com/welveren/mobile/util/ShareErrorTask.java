/*
 * Runs on the UI thread after share info fails to load: it closes the progress dialog, then opens
 * the default share dialog.
 */
package com.welveren.mobile.util;

class ShareErrorTask implements Runnable {
    final ShareResultCallback parent;

    ShareErrorTask(ShareResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        parent.manager.shareDefault(parent.activity);
    }
}
