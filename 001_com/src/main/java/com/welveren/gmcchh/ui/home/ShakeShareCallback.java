/*
 * Share outcome handler for the shake screen. Returned content is shown as a toast, and a failure
 * shows a fixed error toast. Close and success show nothing.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.mobile.util.ToastUtils;

import app.util.ShareHandler;

class ShakeShareCallback extends ShareHandler {
    private final ShakeActivity activity;

    ShakeShareCallback(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onClose(boolean cancel) {

    }

    @Override
    protected void onContent(String content) {
        ToastUtils.showToast((content + " "));
    }

    @Override
    protected void onError(String error) {
        ToastUtils.showToast("分享异常！");
    }

    @Override
    protected void onSuccess() {

    }
}
