/*
 * Waits for a prize image to load before sharing. Completion, failure and cancellation all dismiss
 * the loading dialog, then call shareToPlatform with the prize index, share bean and context given
 * at construction. The loaded bitmap is not passed on, so sharing goes ahead whether or not the
 * image arrived. The start of loading does nothing.
 */
package com.welveren.gmcchh.ui.home;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;

class SharkItOffShareImageListener implements ImageLoadingListener {
    private final SharkItOffActivity activity;
    private final ProgressDialogHelper loadingDialog;
    /**
     * The index of the prize being shared, passed through to shareToPlatform unchanged.
     */
    private final int prizeIndex;
    private final ShareDao.ShareBean shareBean;
    private final Activity context;

    SharkItOffShareImageListener(SharkItOffActivity activity, ProgressDialogHelper loadingDialog,
                                        int prizeIndex, ShareDao.ShareBean shareBean, Activity context) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.prizeIndex = prizeIndex;
        this.shareBean = shareBean;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load still shares, the same as a successful one.
        loadingDialog.dismiss();
        activity.shareToPlatform(prizeIndex, shareBean, context);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        loadingDialog.dismiss();
        activity.shareToPlatform(prizeIndex, shareBean, context);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation also shares, so the loading dialog never stays open.
        loadingDialog.dismiss();
        activity.shareToPlatform(prizeIndex, shareBean, context);
    }
}
