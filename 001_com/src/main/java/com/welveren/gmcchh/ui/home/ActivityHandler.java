package com.welveren.gmcchh.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * 测试页的消息：0 测试对话框，1 打开wap页，2 微信分享
 */
class ActivityHandler extends Handler {

    final DemoActivity activity;

    ActivityHandler(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showTestDialog();
                break;
            case 1:
                activity.openWapPage();
                break;
            case 2:
                activity.shareToWeChat();
                break;
            default:
                break;
        }
    }
}
