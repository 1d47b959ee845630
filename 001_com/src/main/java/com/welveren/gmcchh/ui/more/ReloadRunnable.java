package com.welveren.gmcchh.ui.more;

/**
 * 重新加载页面时在后台探测一次该地址，记录返回码
 */
class ReloadRunnable implements Runnable {
    final CaptureActivity activity;

    ReloadRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.probeUrl("刷新", 0, activity.url);
    }
}
