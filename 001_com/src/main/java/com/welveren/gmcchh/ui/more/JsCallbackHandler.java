package com.welveren.gmcchh.ui.more;

import android.os.Handler;
import android.os.Message;

/**
 * 把缓存查询的结果交回页面的 commonCallback
 */
class JsCallbackHandler extends Handler {
    final CaptureActivity activity;

    JsCallbackHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.webView.loadUrl("javascript:commonCallback(" + msg.obj + ")");
    }
}
