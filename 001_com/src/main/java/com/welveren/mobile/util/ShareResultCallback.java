/*
 * Receives the result of ShareDao.loadShareInfo started by shareFromFuncCode and moves the
 * handling onto the activity's UI thread, since both outcomes touch dialogs.
 */
package com.welveren.mobile.util;

import android.app.Activity;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

class ShareResultCallback implements ResultCallback<ShareDao.ShareBean> {
    final ShareManager manager;
    final Activity activity;
    final ProgressDialogHelper dialog;

    ShareResultCallback(ShareManager manager, Activity activity, ProgressDialogHelper dialog) {
        this.manager = manager;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(final ShareDao.ShareBean bean) {
        activity.runOnUiThread(new ShareSuccessTask(this, bean));
    }

    @Override
    public void onError(ErrorBean errorBean) {
        // The ErrorBean is not inspected; any error leads to the default share content.
        activity.runOnUiThread(new ShareErrorTask(this));
    }
}
