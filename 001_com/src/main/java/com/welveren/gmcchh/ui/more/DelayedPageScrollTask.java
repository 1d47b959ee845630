package com.welveren.gmcchh.ui.more;

import java.util.TimerTask;

/**
 * 打开左侧菜单：从 distance%20 起每次多滑 20 像素，正好滑到 distance 时停止
 */
class DelayedPageScrollTask extends TimerTask {
    final MailBoxActivity activity;
    final int distance;
    final int start;

    DelayedPageScrollTask(MailBoxActivity activity, int distance, int start) {
        this.activity = activity;
        this.distance = distance;
        this.start = start;
    }

    @Override
    public void run() {
        int offset = start + activity.pendingOffset;
        activity.pendingOffset += 20;
        boolean done = offset >= distance;
        if (done) {
            offset = distance;
            activity.scrollPending = false;
            cancel();
        }
        activity.scrollHandler.obtainMessage(0, offset, done ? 1 : 0).sendToTarget();
    }
}
