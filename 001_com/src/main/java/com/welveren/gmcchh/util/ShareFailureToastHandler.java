/*
 * Reacts to share outcomes: error and exception both show the same failure toast, while success
 * and cancel, whatever openAuthSuccess is, give no feedback.
 */
package com.welveren.gmcchh.util;

import com.welveren.mobile.util.ToastUtils;
import com.welveren.util.ShareResultHandler;

/**
 * 分享结果回调处理类
 */
class ShareFailureToastHandler extends ShareResultHandler {

    @Override protected void success() {
    }

    @Override protected void cancel(boolean openAuthSuccess) {
    }

    @Override protected void error(String errorMsg) {
        ToastUtils.showToast("分享失败！");
    }

    @Override protected void exception(String exception) {
        ToastUtils.showToast("分享失败！");
    }
}
