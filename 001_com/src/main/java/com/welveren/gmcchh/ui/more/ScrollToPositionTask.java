package com.welveren.gmcchh.ui.more;

import java.util.TimerTask;

/**
 * 关闭左侧菜单：剩余距离从 scrollPosition - page 起每次减 20 像素，到 0 时停止
 */
class ScrollToPositionTask extends TimerTask {
    final MailBoxActivity activity;
    private int offset;

    ScrollToPositionTask(MailBoxActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void run() {
        int remaining = activity.scrollPosition - offset;
        offset += 20;
        if (remaining <= 0) {
            remaining = 0;
            activity.scrollPending = false;
            cancel();
        }
        activity.scrollHandler.obtainMessage(1, remaining, 0).sendToTarget();
    }
}
