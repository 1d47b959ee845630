/*
 * Links the picture download started by ShareManager.shareTo to the actual share: every end of the
 * load closes the progress dialog and calls dispatchShare with the saved arguments. Because
 * shareTo asks for in-memory caching, a completed load leaves the bitmap where dispatchShare looks
 * for it. After a failure or a cancel, dispatchShare falls back to the local image path or the
 * launcher icon.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import app.util.ShareHandler;

class ShareImageLoadListener implements ImageLoadingListener {
    final ShareManager manager;
    final ProgressDialogHelper dialog;
    final int type;
    final ShareDao.ShareBean bean;
    final Activity activity;
    final ShareHandler listener;

    ShareImageLoadListener(ShareManager manager, ProgressDialogHelper dialog, int type, ShareDao.ShareBean bean, Activity activity, ShareHandler listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.type = type;
        this.bean = bean;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        dialog.dismiss();
        manager.dispatchShare(type, bean, activity, listener);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bitmap argument is not passed on; dispatchShare reads the same image back from the
        // memory cache by the picture url.
        dialog.dismiss();
        manager.dispatchShare(type, bean, activity, listener);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        dialog.dismiss();
        manager.dispatchShare(type, bean, activity, listener);
    }
}
