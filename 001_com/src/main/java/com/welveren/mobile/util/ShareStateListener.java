/*
 * Default ShareHandler for dispatchShare, turning each platform outcome into notifyResult with
 * code 1 for success, 3 for close and 2 for messages or errors, tagged with the current channel.
 */
package com.welveren.mobile.util;

import app.util.ShareHandler;

class ShareStateListener extends ShareHandler {
    final ShareManager manager;

    ShareStateListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onSuccess() {
        manager.notifyResult("1", "分享成功", manager.channel);
    }

    @Override
    protected void onClose(boolean userDo) {
        manager.notifyResult("3", "取消分享", manager.channel);
    }

    @Override
    protected void onContent(String msg) {
        manager.notifyResult("2", msg, manager.channel);
    }

    @Override
    protected void onError(String errMsg) {
        manager.notifyResult("2", "分享失败", manager.channel);
    }
}
