/*
 * Runs on the UI thread once share info loads: it closes the progress dialog, then opens the share
 * dialog filled from the loaded bean.
 */
package com.welveren.mobile.util;

import com.welveren.gmcchh.core.daos.ShareDao;

class ShareSuccessTask implements Runnable {
    final ShareResultCallback parent;
    final ShareDao.ShareBean bean;

    ShareSuccessTask(ShareResultCallback parent, ShareDao.ShareBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        parent.manager.createShareDialog(parent.activity, bean, null).show();
    }
}
