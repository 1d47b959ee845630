package com.welveren.gmcchh.ui.preferential;

import com.welveren.mobile.util.ToastUtils;
import app.util.ShareHandler;

class FunctionWebActivity$18 extends ShareHandler {
    final FunctionWebActivity activity;

    FunctionWebActivity$18(FunctionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess() {
    }

    @Override
    protected void onClose(boolean removeToken) {
    }

    @Override
    protected void onContent(String msg) {
        ToastUtils.showToast(msg + " ");
    }

    @Override
    protected void onError(String msg) {
        ToastUtils.showToast("分享异常！");
    }
}
