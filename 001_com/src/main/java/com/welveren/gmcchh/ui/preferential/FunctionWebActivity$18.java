package com.welveren.gmcchh.ui.preferential;

import com.welveren.mobile.util.ToastUtils;
import com.welveren.util.ShareResultHandler;

class FunctionWebActivity$18 extends ShareResultHandler {
    final FunctionWebActivity activity;

    FunctionWebActivity$18(FunctionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void success() {
    }

    @Override
    protected void cancel(boolean removeToken) {
    }

    @Override
    protected void error(String msg) {
        ToastUtils.showToast(msg + " ");
    }

    @Override
    protected void exception(String msg) {
        ToastUtils.showToast("分享异常！");
    }
}
