/*
 * Clears the ShareDao once the progress dialog that shareFromFuncCode shows while loading share
 * info is dismissed, whatever closed it.
 */
package com.welveren.mobile.util;

import android.content.DialogInterface;

import com.welveren.gmcchh.core.daos.ShareDao;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareManager manager;
    final ShareDao dao;

    ShareDismissListener(ShareManager manager, ShareDao dao) {
        this.manager = manager;
        this.dao = dao;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dao.clear();
    }
}
