package com.welveren.gmcchh.ui.more;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 信箱左侧菜单滑动：what 0 打开(arg1 为已滑出的距离，arg2 为 1 时滑到底，显示遮罩)，
 * what 1 关闭(arg1 为剩余距离，为 0 时隐藏遮罩、显示编辑按钮)
 */
class ScrollHandler extends Handler {
    final MailBoxActivity activity;

    ScrollHandler(MailBoxActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.bodyLayout.scrollTo(-msg.arg1, 0);
        if (msg.what == 0 && msg.arg2 == 1) {
            activity.semiTransparentLayout.setVisibility(View.VISIBLE);
        } else if (msg.what == 1 && msg.arg1 == 0) {
            activity.semiTransparentLayout.setVisibility(View.GONE);
            activity.editButton.setVisibility(View.VISIBLE);
        }
    }
}
