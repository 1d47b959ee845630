package com.welveren.gmcchh.ui.more;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 新信件已保存(推送或同步完成)：重新加载信箱
 */
class RefreshHandler extends Handler {
    final MailBoxActivity activity;

    RefreshHandler(MailBoxActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadMails();
    }
}
